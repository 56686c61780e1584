/*
 * Stand-in for the iFlytek speech SDK, written for this project: a plain dialog showing a
 * listening prompt; once shown it closes and reports what SpeechRecognizer's queue holds (the
 * queued text as the last result) or the no-speech error, on the main looper.
 */
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.HashMap;
import java.util.Map;

public class RecognizerDialog extends Dialog {
    private final Map<String, String> params = new HashMap<String, String>();
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, final InitListener initListener) {
        super(context);
        TextView prompt = new TextView(context);
        prompt.setText("请说话…");
        prompt.setPadding(48, 48, 48, 48);
        setContentView(prompt);
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        final RecognizerResult result = SpeechRecognizer.takeQueuedResult();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (listener == null) {
                    return;
                }
                if (result == null) {
                    listener.onError(SpeechRecognizer.noSpeechError());
                } else {
                    listener.onResult(result, true);
                }
            }
        });
    }
}
