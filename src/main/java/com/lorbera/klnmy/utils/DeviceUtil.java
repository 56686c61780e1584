package com.lorbera.klnmy.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Device identifiers: the system's ANDROID_ID, and a device id that is that id or, when the
 * system gives none, an id made once and kept in preferences.
 */
public class DeviceUtil {


    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId(Context context) {
        String id = getAndroidId(context);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        return DeviceUtils.getUniqueId(context);
    }
}
