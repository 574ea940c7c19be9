/*
 * Adapts a list to one row layout. Each new holder wraps a binding inflated from that layout. Each
 * bind puts the item at that position into the brId variable, applies it at once and sets the
 * row's click listener.
 */
package com.velvadex.lib_base.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Binds each item of [list] to the row layout's [brId] variable; a tap on a row calls [listener]
 * with the row's view and position.
 */
open class CommonAdapter<T, DB : ViewDataBinding>(
    private val context: Context,
    @LayoutRes private val itemLayout: Int,
    private val brId: Int,
    protected val list: MutableList<T>,
    private val listener: ((View, Int) -> Unit)? = null
) : RecyclerView.Adapter<DataBindingViewHolder<DB>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder<DB> {
        val binding: DB = DataBindingUtil.inflate(LayoutInflater.from(context), itemLayout, parent, false)
        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder<DB>, position: Int) {
        holder.binding.setVariable(brId, list[position])
        // Applying now rather than on the next frame keeps a recycled row from briefly showing its
        // old item.
        holder.binding.executePendingBindings()
        // The position is read at tap time, so a row that moved reports where it is now.
        holder.itemView.setOnClickListener { listener?.invoke(it, holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = list.size
}
