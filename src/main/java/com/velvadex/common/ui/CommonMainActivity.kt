/*
 * Builds the main screen from four lists that a subclass hands over in setupItem, which initView
 * calls before anything else. The pager gets one page per fragment and the bar one equal-width tab
 * per name. selectTab sets each tab's icon and color; it runs once for the starting page and again
 * on every page change.
 */
package com.velvadex.common.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.velvadex.common.R
import com.velvadex.lib_base.bases.BaseActivity
import com.velvadex.lib_base.bases.BaseViewModel

/**
 * Main screen: a ViewPager2 of the fragments given in [setupItem] and a tab bar below it; the
 * selected tab shows its selected icon, the others their normal icon.
 */
abstract class CommonMainActivity<VB : ViewDataBinding, VM : BaseViewModel> : BaseActivity<VB, VM>(R.layout.activity_main) {

    /**
     * The lists match by index: tab i shows tabNames[i], opens page i and uses selectedIcons[i] or
     * normalIcons[i]. Each icon list therefore needs an entry for every tab, or selectTab throws.
     */
    private var fragments: List<Fragment> = emptyList()
    private var tabNames: List<String> = emptyList()
    private var selectedIcons: List<Int> = emptyList()
    private var normalIcons: List<Int> = emptyList()
    private val tabs = mutableListOf<TextView>()

    /**
     * Runs before the pager and tabs are built, so lists set afterwards never reach the tabs.
     */
    abstract fun setupItem()

    fun setFragments(list: List<Fragment>) {
        fragments = list
    }

    fun setTabNames(list: List<String>) {
        tabNames = list
    }

    fun setSelectedIcons(list: List<Int>) {
        selectedIcons = list
    }

    fun setNormalIcons(list: List<Int>) {
        normalIcons = list
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupItem()
        val viewPager = binding.root.findViewById<ViewPager2>(R.id.view_pager)
        val tabBar = binding.root.findViewById<LinearLayout>(R.id.ll_tab)
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragments.size
            override fun createFragment(position: Int) = fragments[position]
        }
        tabNames.forEachIndexed { index, name ->
            val tab = TextView(this).apply {
                text = name
                gravity = Gravity.CENTER
                setOnClickListener { viewPager.currentItem = index }
            }
            // Width 0 with weight 1 splits the bar evenly: with three tabs, each takes a third.
            tabBar.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            tabs.add(tab)
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = selectTab(position)
        })
        selectTab(viewPager.currentItem)
    }

    private fun selectTab(position: Int) {
        tabs.forEachIndexed { index, tab ->
            val selected = index == position
            tab.isSelected = selected
            // The icon goes above the text. On page 1 of three, tab 1 gets selectedIcons[1] and
            // tabs 0 and 2 get their normal icons.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, if (selected) selectedIcons[index] else normalIcons[index], 0, 0)
            tab.setTextColor(if (selected) ContextCompat.getColor(this, R.color.colorPrimary) else Color.GRAY)
        }
    }
}
