/*
 * Tracks connectivity by reading the initial state at construction and registering a receiver for
 * connectivity broadcasts; each broadcast recomputes the state and, when it differs from the
 * cached one, notifies every listener under the list lock before caching the new value.
 * getNetworkId builds its key from that cached state, so inside a listener callback it still
 * reflects the previous state.
 */
package com.tencent.klevin.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class NetworkMonitor implements NetworkProvider {

    private final Context context;
    private ConnectivityManager connectivityManager;
    private NetworkState currentState;
    private final List<NetworkListener> listeners = new ArrayList<>();

    public NetworkMonitor(Context context) {
        this.context = context;
        // A null manager makes getNetworkState report UNKNOWN for the life of this object, since
        // the field is not set again.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        currentState = getNetworkState();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dispatchIntent(NetworkMonitor.this, intent);
            }
        };
        context.registerReceiver(receiver, intentFilter);
    }

    private void onConnectivityChanged(Intent intent) {
        if (intent == null) {
            return;
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkState newState = getNetworkState();
            // Repeated broadcasts with the same state, such as MOBILE to MOBILE, notify nobody.
            if (newState != currentState) {
                // Listeners are called while the list lock is held, so a listener that calls
                // addListener on another thread waits until the loop finishes; the loop runs over
                // a copy, so one that adds a listener from its callback does not break it.
                synchronized (listeners) {
                    for (final NetworkListener listener : new ArrayList<>(listeners)) {
                        listener.onNetworkChanged(newState);
                    }
                }
                currentState = newState;
            }
        }
    }

    /**
     * Static entry point the anonymous receiver uses to reach the private handler.
     */
    public static void dispatchIntent(NetworkMonitor networkMonitor, Intent intent) {
        networkMonitor.onConnectivityChanged(intent);
    }

    @Override
    public NetworkState getNetworkState() {
        if (connectivityManager == null) {
            return NetworkState.UNKNOWN;
        }
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                return NetworkState.NO_NETWORK;
            }
            // A connected network whose type is not Wi-Fi, such as Ethernet, is reported as
            // MOBILE; any exception from the manager yields UNKNOWN.
            return networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? NetworkState.WIFI : NetworkState.MOBILE;
        } catch (Exception e) {
            e.printStackTrace();
            return NetworkState.UNKNOWN;
        }
    }

    @Override
    public void addListener(NetworkListener listener) {
        synchronized (listeners) {
            // Duplicates by equals are ignored, so a listener registered twice is notified once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public String getNetworkId() {
        String accessPoint;
        if (currentState == NetworkState.WIFI) {
            accessPoint = NetworkUtils.getWifiBssid(context);
        } else {
            accessPoint = NetworkUtils.getApnName(context);
        }
        // Produces state, access point, MCC and MNC joined by underscores with a trailing '#',
        // e.g. WIFI_<bssid>_<mcc>_<mnc>#; unavailable parts appear as null, UNKNOW or NULL.
        return currentState + "_" + accessPoint + "_" + NetworkUtils.getMcc(context) + "_"
                + NetworkUtils.getMncSuffix(context) + "#";
    }
}
