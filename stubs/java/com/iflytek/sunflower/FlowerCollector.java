/* Stand-in for the iFlytek usage statistics, written for this project: events are only written to the log. */
package com.iflytek.sunflower;

import android.content.Context;
import android.util.Log;

public final class FlowerCollector {
    private FlowerCollector() {
    }

    public static void onEvent(Context context, String eventId) {
        Log.d("FlowerCollector", "event " + eventId);
    }
}
