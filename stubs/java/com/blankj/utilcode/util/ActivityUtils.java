/*
 * Stand-in for blankj utilcode's ActivityUtils, written for this project (the served version needs
 * AndroidX): starts an activity from the running application.
 */
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.Intent;

public class ActivityUtils {

    public static void startActivity(Intent intent) {
        Context app = Apps.current();
        app.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
