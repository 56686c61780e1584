/* Stand-in for the Baidu map SDK, written for this project: start-up of the map services (nothing is fetched or checked). */
package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

public class SDKInitializer {

    public static void initialize(Context context) {
        Log.i("SDKInitializer", "map stand-in ready for " + context.getPackageName());
    }
}
