/*
 * Stand-in for the Tencent LiteAV SDK, written for this project: keeps the licence URL and key the
 * app sets. No licence can be verified here (there is no licence service and the stand-in holds
 * no licence), so the licence check never passes and the pusher and player refuse to start.
 */
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {
    private static final TXLiveBase INSTANCE = new TXLiveBase();

    private String licenceUrl;
    private String licenceKey;

    private TXLiveBase() {
    }

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public synchronized void setLicence(Context context, String url, String key) {
        licenceUrl = url;
        licenceKey = key;
    }

    /** What is known of the licence, as text. */
    public synchronized String getLicenceInfo(Context context) {
        if (licenceUrl == null || licenceUrl.length() == 0 || licenceKey == null || licenceKey.length() == 0) {
            return "{\"valid\":false,\"reason\":\"no licence set\"}";
        }
        return "{\"valid\":false,\"url\":\"" + licenceUrl + "\",\"reason\":\"licence could not be verified\"}";
    }

    /** Whether a verified licence is held; never, here. */
    synchronized boolean hasValidLicence() {
        return false;
    }
}
