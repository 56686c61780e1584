/*
 * Stand-in for the MobTech SMS SDK, written for this project. getVerificationCode makes a random
 * 4-digit code, keeps it for that zone and phone, and "delivers" it by printing it to the log and
 * standard output (lastCode() reads it back, for tests). submitVerificationCode checks the code
 * given against the one kept. Registered handlers hear the outcome on the main looper: success as
 * RESULT_COMPLETE; failure as RESULT_ERROR with a Throwable whose message is JSON with a
 * "status" (466 empty code, 468 wrong or no code), or no status when the privacy policy was not
 * granted through MobSDK.
 */
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mob.MobSDK;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int EVENT_GET_VOICE_VERIFICATION_CODE = 8;

    private static final String TAG = "SMSSDK";
    private static final List<EventHandler> HANDLERS = new ArrayList<EventHandler>();
    private static final Map<String, String> CODES = new HashMap<String, String>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static String lastCode;

    private SMSSDK() {
    }

    public static synchronized void registerEventHandler(EventHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    /** The code most recently sent, or null when none was. */
    public static synchronized String lastCode() {
        return lastCode;
    }

    public static void getVerificationCode(String zone, String phone) {
        if (!MobSDK.isPolicyGranted()) {
            fail(EVENT_GET_VERIFICATION_CODE, "{\"detail\":\"privacy policy not granted\"}");
            return;
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        synchronized (SMSSDK.class) {
            CODES.put(zone + ":" + phone, code);
            lastCode = code;
        }
        String sms = "SMS to +" + zone + " " + phone + ": verification code " + code;
        Log.i(TAG, sms);
        System.out.println(sms);
        notifyHandlers(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    public static void submitVerificationCode(String zone, String phone, String code) {
        if (!MobSDK.isPolicyGranted()) {
            fail(EVENT_SUBMIT_VERIFICATION_CODE, "{\"detail\":\"privacy policy not granted\"}");
            return;
        }
        if (code == null || code.length() == 0) {
            fail(EVENT_SUBMIT_VERIFICATION_CODE, "{\"status\":466,\"detail\":\"verification code is empty\"}");
            return;
        }
        String kept;
        synchronized (SMSSDK.class) {
            kept = CODES.get(zone + ":" + phone);
            if (code.equals(kept)) {
                CODES.remove(zone + ":" + phone);
            }
        }
        if (!code.equals(kept)) {
            fail(EVENT_SUBMIT_VERIFICATION_CODE, "{\"status\":468,\"detail\":\"verification code is wrong\"}");
            return;
        }
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("country", zone);
        data.put("phone", phone);
        notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
    }

    private static void fail(int event, String json) {
        Log.i(TAG, "event " + event + " failed: " + json);
        notifyHandlers(event, RESULT_ERROR, new Throwable(json));
    }

    private static void notifyHandlers(final int event, final int result, final Object data) {
        final List<EventHandler> handlers;
        synchronized (SMSSDK.class) {
            handlers = new ArrayList<EventHandler>(HANDLERS);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
