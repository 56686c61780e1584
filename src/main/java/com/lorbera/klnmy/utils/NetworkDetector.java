package com.lorbera.klnmy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks through the ConnectivityManager.
 */
public class NetworkDetector {

    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_WIFI = 1;

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** True when some network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** 1 when the active network is Wi-Fi, 0 otherwise (mobile or none). */
    public static int getConnectionType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        return TYPE_MOBILE;
    }

    /** True when the connected network is a mobile one. */
    public static boolean isMobileAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** True when the connected network is Wi-Fi. */
    public static boolean isWifiAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
