/*
 * Drives NetworkMonitor through Robolectric shadows of the connectivity, telephony and Wi-Fi
 * services. The monitor reads the active network type when it is built, then reacts to
 * connectivity broadcasts by notifying registered listeners. The test checks that one listener
 * added twice, plus two identical broadcasts, still yields a single WIFI notification. It also
 * checks that the network id combines the state, the Wi-Fi BSSID and the operator code.
 */
package com.tencent.klevin.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

    /**
     * Builds a connected, available NetworkInfo of the given ConnectivityManager type.
     */
    private static NetworkInfo connected(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }

    @Test
    public void listenersSeeEachChangeOnceAndIdNamesTheNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected(ConnectivityManager.TYPE_MOBILE));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("46001");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID("02:00:00:00:00:01");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        NetworkMonitor monitor = new NetworkMonitor(app);
        assertEquals(NetworkState.MOBILE, monitor.getNetworkState());
        List<NetworkState> seen = new ArrayList<>();
        NetworkProvider.NetworkListener listener = seen::add;
        monitor.addListener(listener);
        monitor.addListener(listener);

        shadowOf(cm).setActiveNetworkInfo(connected(ConnectivityManager.TYPE_WIFI));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast receivers run on the main looper, so nothing reaches the listener until the
        // looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(NetworkState.WIFI), seen);
        // The operator code appears split after its third digit, and the id ends with a trailing
        // '#'.
        assertEquals("WIFI_02:00:00:00:00:01_460_01#", monitor.getNetworkId());
    }
}
