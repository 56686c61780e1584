package com.lorbera.klnmy.api.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorbera.klnmy.FarmingApp;

/**
 * The logged-in user of this app: user id (uid), bound phone number (sid, "" when none), nickname
 * and avatar url. Kept in the preferences "userInfo" (uid under "uid", which AppUtils.isLogin
 * reads), so it survives a restart; read from there when first asked for.
 */
public class SESSION {

    private static final String PREFS = "userInfo";
    private static final String KEY_UID = "uid";
    private static final String KEY_SID = "sid";
    private static final String KEY_NICK = "nick";
    private static final String KEY_LOGO = "logo";

    private static SESSION instance;
    /** The application the values were read from (a new one reads them again). */
    private static Context loadedFrom;

    public String uid = "";
    public String sid = "";
    public String nick = "";
    public String logo = "";

    public static synchronized SESSION getInstance() {
        if (instance == null) {
            instance = new SESSION();
        }
        Context context = FarmingApp.getAppContext();
        if (context != null && context != loadedFrom) {
            loadedFrom = context;
            instance.load(context);
        }
        return instance;
    }

    /** Reads the stored user. */
    public void load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        uid = prefs.getString(KEY_UID, "");
        sid = prefs.getString(KEY_SID, "");
        nick = prefs.getString(KEY_NICK, "");
        logo = prefs.getString(KEY_LOGO, "");
    }

    /** Logs this user in: keeps the values here and in the preferences. */
    public void save(Context context, String uid, String sid, String nick, String logo) {
        this.uid = uid == null ? "" : uid;
        this.sid = sid == null ? "" : sid;
        this.nick = nick == null ? "" : nick;
        this.logo = logo == null ? "" : logo;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_UID, this.uid)
                .putString(KEY_SID, this.sid)
                .putString(KEY_NICK, this.nick)
                .putString(KEY_LOGO, this.logo)
                .commit();
    }

    /** Stores the current field values (after a field such as sid was changed). */
    public void save(Context context) {
        save(context, uid, sid, nick, logo);
    }

    /** Logs out: empties the values here and in the preferences. */
    public void clear(Context context) {
        save(context, "", "", "", "");
    }
}
