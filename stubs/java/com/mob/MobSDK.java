/* Stand-in for the MobTech SDK, written for this project: keeps the user's answer to the privacy policy, which the SMS stand-in requires. */
package com.mob;

public final class MobSDK {
    private static volatile boolean policyGranted;

    private MobSDK() {
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
