package com.tencent.klevin;

/**
 * What the host app lets the SDK read from the device.
 */
public class CustomController {

    /** Whether the SDK may read the Wi-Fi state (e.g. the BSSID). */
    public boolean isCanUseWifiState() {
        // Always true, so the SDK may read the Wi-Fi state.
        return true;
    }
}
