// Stand-in for the app SDK's Wi-Fi helper (outside code): reads the connected network's SSID.
package helpers.network.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public enum ConnectedWifiHelper {
    INSTANCE;

    public String getConnectedSsid(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        return info == null ? null : info.getSSID().replace("\"", "");
    }
}
