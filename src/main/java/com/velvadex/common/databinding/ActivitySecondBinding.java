/*
 * Binding for activity_second; it exposes no views beyond the root.
 */
package com.velvadex.common.databinding;

import android.view.View;

public class ActivitySecondBinding extends BindingBase {
    public ActivitySecondBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
