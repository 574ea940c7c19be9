/*
 * Binding for activity_settings, holding the two LinearLayouts found by ll_feed and ll_fuck under
 * the root. Either field is null if its id is missing.
 */
package com.velvadex.common.databinding;

import android.view.View;

import com.velvadex.common.R;

public class ActivitySettingsBinding extends BindingBase {
    public final android.widget.LinearLayout llFeed;
    public final android.widget.LinearLayout llFuck;

    public ActivitySettingsBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        llFeed = root.findViewById(R.id.ll_feed);
        llFuck = root.findViewById(R.id.ll_fuck);
    }
}
