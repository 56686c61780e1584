package org.melvetro.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are in the foreground now: BaseActivity adds itself when resumed and
 * removes itself when paused.
 */
public class ActivityManagerModel {

    public static List<Activity> foregroundActivityList = new ArrayList<Activity>();

    public static void addForegroundActivity(Activity activity) {
        if (!foregroundActivityList.contains(activity)) {
            foregroundActivityList.add(activity);
        }
    }

    public static void removeForegroundActivity(Activity activity) {
        foregroundActivityList.remove(activity);
    }
}
