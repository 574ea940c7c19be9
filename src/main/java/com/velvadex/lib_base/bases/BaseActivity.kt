/*
 * Gives each screen a data-bound layout. onCreate sets the constructor's layout as content, makes
 * the activity the binding's lifecycle owner and only then calls initView, so subclasses can use
 * binding there. setupToolbar sets a title and makes the navigation button finish the activity.
 */
package com.velvadex.lib_base.bases

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseActivity<VB : ViewDataBinding, VM : BaseViewModel>(@LayoutRes private val layoutId: Int) : AppCompatActivity() {

    lateinit var binding: VB

    abstract fun initView(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutId)
        binding.lifecycleOwner = this
        initView(savedInstanceState)
    }

    fun setupToolbar(toolbar: Toolbar, title: String) {
        toolbar.title = title
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
    }
}
