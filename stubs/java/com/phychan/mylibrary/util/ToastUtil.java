/*
 * Stand-in for phychan mylibrary's ToastUtil, written for this project (the library is not served
 * here): shows a short toast from any thread by posting it to the main looper.
 */
package com.phychan.mylibrary.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void toast(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Context context = application();
                if (context != null) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** The running application, as the framework's ActivityThread knows it. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
