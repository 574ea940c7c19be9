/*
 * Binding for activity_connect, holding the toolbar and status text looked up once under the root.
 * An id missing from the inflated layout leaves its field null.
 */
package com.velvadex.common.databinding;

import android.view.View;

import com.velvadex.common.R;

public class ActivityConnectBinding extends BindingBase {
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView tvStatus;

    public ActivityConnectBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        tvStatus = root.findViewById(R.id.tv_status);
    }
}
