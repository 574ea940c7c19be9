/*
 * Binding for activity_feed that looks up only the toolbar under the root. The field is null if
 * the layout lacks that id.
 */
package com.velvadex.common.databinding;

import android.view.View;

import com.velvadex.common.R;

public class ActivityFeedBinding extends BindingBase {
    public final androidx.appcompat.widget.Toolbar toolbar;

    public ActivityFeedBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
    }
}
