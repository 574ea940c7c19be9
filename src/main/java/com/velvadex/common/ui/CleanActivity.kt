/*
 * Titles the finished screen from the type extra that start puts under "type". Each of the three
 * scan types maps to its own title string, and any other or missing type gives an empty title. The
 * same title appears in the toolbar and as the single checked row of the check list.
 */
package com.velvadex.common.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.core.common.BR
import com.velvadex.common.R
import com.velvadex.common.adapter.CheckAdapter
import com.velvadex.common.bean.CheckBean
import com.velvadex.common.databinding.ActivityCleanBinding
import com.velvadex.lib_base.bases.BaseActivity
import com.velvadex.lib_base.bases.BaseViewModel

/** Shows that the cleaning of the given type is done, titled as its scan was. */
class CleanActivity : BaseActivity<ActivityCleanBinding, BaseViewModel>(R.layout.activity_clean) {

    override fun initView(savedInstanceState: Bundle?) {
        val title = when (intent.getStringExtra("type")) {
            ScanActivity.getCleanType() -> getString(R.string.title_clean)
            ScanActivity.getPhoneSpeedType() -> getString(R.string.title_speed)
            ScanActivity.getPowerType() -> getString(R.string.title_power)
            else -> ""
        }
        setupToolbar(binding.toolbar, title)
        binding.rvCheck.adapter = CheckAdapter(
            this,
            R.layout.rv_item_check_layout,
            BR.item,
            mutableListOf(CheckBean(title, true))
        )
    }

    companion object {
        /**
         * The key here has to stay "type", the key initView reads back.
         */
        fun start(context: Context, type: String) {
            context.startActivity(Intent(context, CleanActivity::class.java).putExtra("type", type))
        }
    }
}
