/*
 * Binding for the activity_clean layout. The constructor finds the toolbar, the result text and
 * the check list under the root once, so callers use these fields instead of repeated lookups. An
 * id missing from the layout leaves its field null.
 */
package com.velvadex.common.databinding;

import android.view.View;

import com.velvadex.common.R;

public class ActivityCleanBinding extends BindingBase {
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView tvResult;
    public final androidx.recyclerview.widget.RecyclerView rvCheck;

    public ActivityCleanBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        tvResult = root.findViewById(R.id.tv_result);
        rvCheck = root.findViewById(R.id.rv_check);
    }
}
