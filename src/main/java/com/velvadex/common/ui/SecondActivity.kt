/*
 * Activity bound to the activity_second layout whose initView does nothing, so it only shows that
 * layout through BaseActivity.
 */
package com.velvadex.common.ui

import android.os.Bundle

import com.velvadex.common.R
import com.velvadex.common.databinding.ActivitySecondBinding
import com.velvadex.lib_base.bases.BaseActivity
import com.velvadex.lib_base.bases.BaseViewModel

class SecondActivity : BaseActivity<ActivitySecondBinding, BaseViewModel>(R.layout.activity_second) {
    override fun initView(savedInstanceState: Bundle?) {
    }


}
