/*
 * Sets up a screen whose toolbar carries the faq string as title; through setupToolbar, its
 * navigation button closes the screen.
 */
package com.velvadex.common.ui

import android.os.Bundle
import com.velvadex.common.R
import com.velvadex.common.databinding.ActivityFuckBinding
import com.velvadex.lib_base.bases.BaseActivity
import com.velvadex.lib_base.bases.BaseViewModel

class FuckActivity : BaseActivity<ActivityFuckBinding, BaseViewModel>(R.layout.activity_fuck) {
    override fun initView(savedInstanceState: Bundle?) {
        setupToolbar(binding.toolbar, getString(R.string.faq))
    }
}
