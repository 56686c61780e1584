package com.lorbera.klnmy.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * Number helpers for display.
 */
public class MathUtil {

    /**
     * A distance in metres as display text: "800m" below one kilometre, else "1.2km". Text that
     * is not a number gives "".
     */
    public static String calculateDistance(String meters) {
        if (TextUtils.isEmpty(meters)) {
            return "";
        }
        try {
            return calculateDistance(Double.parseDouble(meters.trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String calculateDistance(double meters) {
        if (meters < 1000) {
            return Math.round(meters) + "m";
        }
        return new DecimalFormat("0.0").format(meters / 1000) + "km";
    }
}
