/*
 * Settings screen built on the activity_settings layout; initView attaches click listeners to two
 * rows, each starting a separate activity with an explicit intent while this screen stays open
 * beneath it.
 */
package com.velvadex.common.ui

import android.content.Intent
import android.os.Bundle

import com.velvadex.common.R
import com.velvadex.common.databinding.ActivitySettingsBinding
import com.velvadex.lib_base.bases.BaseActivity
import com.velvadex.lib_base.bases.BaseViewModel

class SettingsActivity : BaseActivity<ActivitySettingsBinding, BaseViewModel>(R.layout.activity_settings){
    override fun initView(savedInstanceState: Bundle?) {
        binding.llFeed.setOnClickListener {
            startActivity(Intent(this, FeedActivity::class.java))
        }

        binding.llFuck.setOnClickListener {
            startActivity(Intent(this, FuckActivity::class.java))
        }
    }


}
