/*
 * Reads device network details that NetworkMonitor joins into a network identifier: operator MCC
 * and MNC, Wi-Fi BSSID and a normalized APN name. Each reader wraps its system-service lookups in
 * catch blocks that yield fallback values, and Wi-Fi details are read only when the SDK's custom
 * controller permits reading Wi-Fi state.
 */
package com.tencent.klevin.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.klevin.KlevinManager;

public class NetworkUtils {

    /**
     * The operator string starts with the three-digit MCC, so everything after it is the MNC; e.g.
     * 12345 gives 45. A missing manager, an empty operator or any exception, including a string
     * shorter than three characters, yields the text NULL.
     */
    public static String getMncSuffix(Context context) {
        String mncSuffix = "NULL";
        String network;
        try {
            TelephonyManager telManager = getTelephonyManager(context);
            if (telManager == null) {
                return mncSuffix;
            }
            network = telManager.getNetworkOperator();
            if (TextUtils.isEmpty(network)) {
                return mncSuffix;
            }
            return network.substring(3);
        } catch (Throwable e) {
            // ignore
        }
        return mncSuffix;
    }
    public static String getMcc(Context context) {
        String mcc = "NULL";
        String network;
        try {
            TelephonyManager telManager = getTelephonyManager(context);
            if (telManager == null) {
                return mcc;
            }
            network = telManager.getNetworkOperator();
            if (TextUtils.isEmpty(network)) {
                return mcc;
            }
            // E.g. 12345 gives 123; a shorter string throws inside the try and NULL is returned.
            return network.substring(0, 3);
        } catch (Throwable e) {
            // ignore
        }
        return mcc;
    }

    public static String getWifiBssid(Context context) {
        WifiManager manager = getWifiManager(context);
        // Returns null, not UNKNOW, when Wi-Fi access is disabled or the service is unavailable,
        // so getNetworkId then shows null as the access point.
        if (manager == null) {
            return null;
        }
        WifiInfo connectionInfo = null;
        try {
            connectionInfo = manager.getConnectionInfo();
        } catch (Throwable e) {
        }
        if (connectionInfo == null) {
            return "UNKNOW";
        }

        return connectionInfo.getBSSID();
    }

    public static WifiManager getWifiManager(Context context) {
        try {
            // Any exception from the configuration lookup or the service call is caught and yields
            // null.
            if (context != null &&
                    KlevinManager.getInstance().getConfig().getCustomController().isCanUseWifiState()) {
                return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for a null context, a missing service or a failing getActiveNetworkInfo call.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connMgr;
        try {
            connMgr = context != null ?
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
        } catch (Throwable e) {
            connMgr = null;
        }
        if (connMgr == null) {
            return null;
        }
        NetworkInfo activeNetworkInfo;
        try {
            activeNetworkInfo = connMgr.getActiveNetworkInfo();
        } catch (Throwable e) {
            activeNetworkInfo = null;
        }
        return activeNetworkInfo;
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        try {
            if (context != null) {
                return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getApnName(Context context) {
        NetworkInfo activeNetwork = getActiveNetworkInfo(context);

        if (activeNetwork == null) {
            return "UNKNOW";
        }

        // Extra info is lowercased and matched by substring in the order listed, so the first
        // known APN keyword contained wins; e.g. cmwap.example yields cmwap, while an unmatched
        // value comes back lowercased in full.
        String info = activeNetwork.getExtraInfo();
        if (TextUtils.isEmpty(info)) {
            return "UNKNOW";
        }
        info = info.toLowerCase();

        if (info.contains("cmwap")) {
            return "cmwap";
        } else if (info.contains("uniwap")) {
            return "uniwap";
        } else if (info.contains("3gwap")) {
            return "3gwap";
        } else if (info.contains("ctwap")) {
            return "ctwap";
        } else if (info.contains("cmnet")) {
            return "cmnet";
        } else if (info.contains("uninet")) {
            return "uninet";
        } else if (info.contains("3gnet")) {
            return "3gnet";
        } else if (info.contains("ctnet")) {
            return "ctnet";
        } else if (info.contains("ctlte")) {
            return "ctlte";
        }

        return info;
    }
}
