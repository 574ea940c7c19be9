/*
 * Looks up the Wi-Fi password dialog's name label, password field, and cancel and OK buttons once,
 * by id from the root view. No data is bound here, so callers fill and read these views directly.
 */
package com.velvadex.common.databinding;

import android.view.View;

import com.velvadex.common.R;

public class DialogWifiPasswordBinding extends BindingBase {
    public final android.widget.TextView wifiName;
    public final android.widget.EditText wifiPassword;
    public final android.widget.Button wifiCancel;
    public final android.widget.Button wifiOk;

    public DialogWifiPasswordBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        wifiName = root.findViewById(R.id.wifi_name);
        wifiPassword = root.findViewById(R.id.wifi_password);
        wifiCancel = root.findViewById(R.id.wifi_cancel);
        wifiOk = root.findViewById(R.id.wifi_ok);
    }
}
