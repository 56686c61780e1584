/*
 * Part of the blankj utilcode stand-in written for this project: finds the running application.
 */
package com.blankj.utilcode.util;

import android.content.Context;

final class Apps {

    private Apps() {
    }

    static Context current() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
