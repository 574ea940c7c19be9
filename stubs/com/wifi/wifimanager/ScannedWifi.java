// Stand-in for the Wi-Fi manager library's scanned network (outside code).
package com.wifi.wifimanager;

public class ScannedWifi implements IWifi {
    private final String ssid;
    private final String name;
    private final boolean saved;

    public ScannedWifi(String ssid, String name, boolean saved) {
        this.ssid = ssid;
        this.name = name;
        this.saved = saved;
    }

    @Override public String SSID() { return ssid; }
    @Override public String name() { return name; }
    @Override public boolean isSaved() { return saved; }
}
