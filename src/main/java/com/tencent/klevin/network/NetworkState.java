/*
 * Classifies the connection; NetworkMonitor's getNetworkState reports only NO_NETWORK, WIFI,
 * MOBILE or UNKNOWN.
 */
package com.tencent.klevin.network;

public enum NetworkState {

    /**
     * 无网络
     */
    NO_NETWORK,
    /**
     * 有WIFI网络
     */
    WIFI,
    /**
     * 使用蜂窝数据流量
     */
    MOBILE,
    QUEEN,
    /**
     * 未知网络
     */
    UNKNOWN
}
