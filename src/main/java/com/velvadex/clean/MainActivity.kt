/*
 * Sets up the main screen's three tabs by handing the base activity four parallel lists:
 * fragments, tab names, selected icons and normal icons.
 */
package com.velvadex.clean

import androidx.fragment.app.Fragment
import com.velvadex.common.databinding.ActivityMainBinding
import com.velvadex.common.fragment.CleanFragment
import com.velvadex.common.fragment.MineFragment
import com.velvadex.common.fragment.WeatherFragment
import com.velvadex.common.ui.CommonMainActivity
import com.velvadex.lib_base.bases.BaseViewModel

class MainActivity: CommonMainActivity<ActivityMainBinding, BaseViewModel>() {

    override fun setupItem() {
        // Each list is in the same order, so index 0 is the home tab, 1 the weather tab and 2 the
        // mine tab.
        setFragments(listOf<Fragment>(CleanFragment(), WeatherFragment(), MineFragment()))
        setTabNames(listOf("首页", "天气", "我的"))
        setSelectedIcons(listOf(R.drawable.tab_home_selected, R.drawable.tab_weather_selected, R.drawable.tab_mine_selected))
        setNormalIcons(listOf(R.drawable.tab_home_normal, R.drawable.tab_weather_normal, R.drawable.tab_mine_normal))
    }
}
