/*
 * Exposes network state, change listeners and a string identifying the current network.
 */
package com.tencent.klevin.network;

public interface NetworkProvider {
    NetworkState getNetworkState();

    void addListener(NetworkListener listener);

    interface NetworkListener {
        void onNetworkChanged(NetworkState newState);
    }

    String getNetworkId();
}
