/*
 * Stand-in for phychan mylibrary's UiUtils, written for this project (the library is not served
 * here): unit conversion.
 */
package com.phychan.mylibrary.util;

import android.content.Context;

public class UiUtils {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
