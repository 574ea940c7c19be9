/*
 * Binding for activity_wifi_info with one variable, the IWifi bound under BR.wifi. setWifi, called
 * directly or through setVariable, stores the value and marks the binding dirty. The next
 * executeBindings copies its name and SSID into the two TextViews.
 */
package com.velvadex.common.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.core.common.BR;
import com.velvadex.common.R;
import com.wifi.wifimanager.IWifi;

public class ActivityWifiInfoBinding extends BindingBase {
    public final TextView tvName;
    public final TextView tvSsid;
    public final Button btConnect;
    private IWifi mWifi;

    public ActivityWifiInfoBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        tvName = root.findViewById(R.id.tv_name);
        tvSsid = root.findViewById(R.id.tv_ssid);
        btConnect = root.findViewById(R.id.bt_connect);
    }

    public IWifi getWifi() {
        return mWifi;
    }

    public void setWifi(IWifi wifi) {
        mWifi = wifi;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is refused with false, which tells the caller this layout has no
        // such variable.
        if (variableId != BR.wifi) return false;
        // A value that is not an IWifi throws ClassCastException here.
        setWifi((IWifi) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clears the dirty flag first, so hasPendingBindings is false even when wifi is null.
        super.executeBindings();
        // A null wifi leaves both texts as they were rather than clearing them.
        if (mWifi == null) return;
        tvName.setText(mWifi.name());
        tvSsid.setText(mWifi.SSID());
    }
}
