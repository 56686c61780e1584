package com.lorbera.klnmy;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.lorbera.klnmy.activity.experts.Experts;

import java.util.List;

/**
 * App-wide settings and state: installer addresses (built-in, and those the version check
 * found), the storage root, the experts lists, and the app's version.
 */
public class AppConfig {

    /** Built-in addresses of the full installer and of the patch. */
    public static String NEW_VERSION_APK_URL = AppConst.UPDATE_URL + "/klnmy.apk";
    public static String NEW_VERSION_APK_URL1 = AppConst.UPDATE_URL + "/klnmy.patch";
    /** Addresses of the installer and the patch the version check found. */
    public static String NEW_VERSION_APK_URL2 = NEW_VERSION_APK_URL;
    public static String NEW_VERSION_APK_URL3 = NEW_VERSION_APK_URL1;
    /** Whether the found update is a patch. */
    public static boolean isPatch = false;
    /** Installer of the traceability app. */
    public static String NEW_SUYUAN_VERSION_APK_URL = AppConst.UPDATE_URL + "/suyuan.apk";

    public static String EXT_STORAGE_ROOT = Environment.getExternalStorageDirectory().getPath();

    /** Id used for a feedback message opened without one. */
    public static String TS_ID = "0";

    public static List<Experts> expertsList;
    public static List<Experts> agricultureExpertsList;

    /** The app's version name ("x.y.z"), "" when unknown. */
    public static String getVerName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The app's version code, -1 when unknown. */
    public static int getVerCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? -1 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
