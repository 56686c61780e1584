package com.lorbera.klnmy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id for this installation, sent as machine_code: made once (a random UUID) and kept in
 * preferences.
 */
public class DeviceUtils {

    private static final String PREFS = "device";
    private static final String KEY_UNIQUE_ID = "unique_id";

    public static synchronized String getUniqueId(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UNIQUE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_UNIQUE_ID, id).commit();
        }
        return id;
    }
}
