package com.lorbera.klnmy.utils.zf;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.lorbera.klnmy.FarmingApp;

/**
 * WeChat Pay, as a plain stand-in: no order is placed and nothing is paid. Every request answers
 * as an unpaid (failed) payment: the result is recorded and the user is told "支付失败".
 */
public class WXPayUtils {

    /** Result of the last request: always RESULT_FAIL here. */
    public static final int RESULT_FAIL = -1;
    public static int lastResult = 0;

    /** Places a unified order (body, order number, total in fen, start and expiry time) and pays it. */
    public void wxPayClient(String body, String outTradeNo, int totalFee, String timeStart, String timeExpire) {
        fail("wxPayClient " + outTradeNo + " " + totalFee);
    }

    /** Places a unified order only. */
    public void wxXdClient(String body, String outTradeNo, int totalFee, String timeStart, String timeExpire) {
        fail("wxXdClient " + outTradeNo + " " + totalFee);
    }

    /** Pays an order already placed (its prepay id). */
    public static void Pay(String prepayId) {
        fail("Pay " + prepayId);
    }

    private static void fail(String what) {
        lastResult = RESULT_FAIL;
        Log.w("WXPayUtils", "WeChat Pay is not available: " + what);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FarmingApp.getAppContext(), "支付失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
