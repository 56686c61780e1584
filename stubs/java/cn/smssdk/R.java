/*
 * Stand-in for the MobTech SMS SDK's resource ids, written for this project: the app's list rows
 * look up their title with cn.smssdk.R.id.title, which is the app's own "title" id.
 */
package cn.smssdk;

public final class R {
    public static final class id {
        public static final int title = com.lorbera.klnmy.R.id.title;
    }
}
