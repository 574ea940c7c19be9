/*
 * Binding for activity_scan. The constructor looks up the toolbar, two LinearLayouts, a
 * DiffuseView, two TextViews, a RecyclerView and a Button under the root, once. It binds no
 * variables, so the caller makes every text, list and visibility change through these fields. A
 * field is null if its id is absent from the layout.
 */
package com.velvadex.common.databinding;

import android.view.View;

import com.velvadex.common.R;

public class ActivityScanBinding extends BindingBase {
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.LinearLayout groupScan;
    public final com.velvadex.common.view.DiffuseView ivScan;
    public final android.widget.LinearLayout groupList;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvSubtitle;
    public final androidx.recyclerview.widget.RecyclerView rvApp;
    public final android.widget.Button btClean;

    public ActivityScanBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        groupScan = root.findViewById(R.id.group_scan);
        ivScan = root.findViewById(R.id.iv_scan);
        groupList = root.findViewById(R.id.group_list);
        tvTitle = root.findViewById(R.id.tv_title);
        tvSubtitle = root.findViewById(R.id.tv_subtitle);
        rvApp = root.findViewById(R.id.rv_app);
        btClean = root.findViewById(R.id.bt_clean);
    }
}
