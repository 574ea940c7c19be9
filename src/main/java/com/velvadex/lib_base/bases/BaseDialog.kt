/*
 * Inflates the given layout through data binding while the dialog is built, keeps the binding in
 * dialogBinding and sets its root as the content view.
 */
package com.velvadex.lib_base.bases

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

open class BaseDialog<DB : ViewDataBinding>(context: Context, @LayoutRes layoutId: Int) : Dialog(context) {

    val dialogBinding: DB = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false)

    init {
        setContentView(dialogBinding.root)
    }
}
