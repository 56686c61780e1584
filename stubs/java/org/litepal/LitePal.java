/*
 * Stand-in for LitePal's entry point, written for this project: holds the application context
 * and opens the one SQLite database ("litepal.db") the DataSupport stand-in keeps its tables in.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class LitePal {

    private static Context context;
    private static SQLiteDatabase database;

    private LitePal() {
    }

    /** Call once from Application.onCreate. */
    public static void initialize(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        synchronized (LitePal.class) {
            if (app != context) {
                context = app;
                database = null;
            }
        }
    }

    /** The open database; made on first use. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            if (context == null) {
                context = currentApplication();
            }
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return database;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
