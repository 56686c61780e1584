/*
 * Stand-in for the iFlytek speech SDK, written for this project: no microphone or cloud here, so
 * a dictation session begins and then reports an error (no speech heard), unless a text was
 * queued with queueResult (for tests): then it ends and delivers that text as the last result.
 * Callbacks come on the main looper.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class SpeechRecognizer {
    private static final LinkedList<String> QUEUE = new LinkedList<String>();
    private static int sessions;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<String, String>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    /** Queues a text that the next dictation session (recognizer or dialog) will hear. */
    public static synchronized void queueResult(String text) {
        QUEUE.add(text);
    }

    /** The next queued text as a dictation result, or null when nothing was queued. */
    public static synchronized RecognizerResult takeQueuedResult() {
        String text = QUEUE.poll();
        if (text == null) {
            return null;
        }
        sessions++;
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject slot = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            JSONObject result = new JSONObject().put("sn", sessions).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(slot));
            return new RecognizerResult(result.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static SpeechError noSpeechError() {
        return new SpeechError(ErrorCode.NO_SPEECH, "您好像没有说话哦.(错误码:" + ErrorCode.NO_SPEECH + ")");
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        final RecognizerResult result = takeQueuedResult();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
                if (result == null) {
                    listener.onError(noSpeechError());
                } else {
                    listener.onEndOfSpeech();
                    listener.onResult(result, true);
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    /** Drops a session's callbacks that have not come yet. */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        cancel();
    }
}
