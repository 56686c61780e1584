package org.melvetro.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.external.androidquery.callback.AjaxStatus;
import com.lorbera.klnmy.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the request models: keeps the context and the listeners, and the status of the last
 * request. A subclass, when a request has answered, sets lastStatus and calls
 * {@link #OnMessageResponse}, which tells every listener on the main thread.
 */
public class BaseModel implements BusinessResponse {

    protected Context mContext;
    protected List<BusinessResponse> businessResponseArrayList = new ArrayList<BusinessResponse>();
    public STATUS lastStatus = new STATUS();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseModel() {
    }

    public BaseModel(Context context) {
        mContext = context;
    }

    public void addResponseListener(BusinessResponse listener) {
        if (listener != null && !businessResponseArrayList.contains(listener)) {
            businessResponseArrayList.add(listener);
        }
    }

    public void removeResponseListener(BusinessResponse listener) {
        businessResponseArrayList.remove(listener);
    }

    /**
     * Passes the answer of one request to every listener, on the main thread (posted there when
     * called from another thread).
     */
    @Override
    public void OnMessageResponse(final String url, final JSONObject jo, final AjaxStatus status) throws JSONException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            tellListeners(url, jo, status);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        tellListeners(url, jo, status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void tellListeners(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // A copy, so a listener may remove itself while being told.
        List<BusinessResponse> listeners = new ArrayList<BusinessResponse>(businessResponseArrayList);
        for (BusinessResponse listener : listeners) {
            listener.OnMessageResponse(url, jo, status);
        }
    }
}
