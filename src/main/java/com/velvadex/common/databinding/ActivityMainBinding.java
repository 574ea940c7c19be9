/*
 * Binding for activity_main, exposing the ViewPager2 and the tab LinearLayout found under the root
 * once, at construction. Either field is null if its id is missing.
 */
package com.velvadex.common.databinding;

import android.view.View;

import com.velvadex.common.R;

public class ActivityMainBinding extends BindingBase {
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    public final android.widget.LinearLayout llTab;

    public ActivityMainBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        viewPager = root.findViewById(R.id.view_pager);
        llTab = root.findViewById(R.id.ll_tab);
    }
}
