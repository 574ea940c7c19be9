/*
 * Sets up a screen whose toolbar is titled with the feed string; through setupToolbar, the back
 * button finishes it.
 */
package com.velvadex.common.ui

import android.os.Bundle
import com.velvadex.common.R
import com.velvadex.common.databinding.ActivityFeedBinding
import com.velvadex.lib_base.bases.BaseActivity
import com.velvadex.lib_base.bases.BaseViewModel

class FeedActivity : BaseActivity<ActivityFeedBinding, BaseViewModel>(R.layout.activity_feed) {
    override fun initView(savedInstanceState: Bundle?) {
        setupToolbar(binding.toolbar, getString(R.string.feed))
    }
}
