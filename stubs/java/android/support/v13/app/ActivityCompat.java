/*
 * Stand-in for support-v13's ActivityCompat, written for this project (support-v13 is not served
 * here): the v4 ActivityCompat, whose static helpers (requestPermissions...) it hands on.
 */
package android.support.v13.app;

public class ActivityCompat extends android.support.v4.app.ActivityCompat {

    protected ActivityCompat() {
    }
}
