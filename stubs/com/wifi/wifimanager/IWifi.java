// Stand-in for the Wi-Fi manager library's network type (outside code).
package com.wifi.wifimanager;

import java.io.Serializable;

public interface IWifi extends Serializable {
    String SSID();

    String name();

    boolean isSaved();
}
