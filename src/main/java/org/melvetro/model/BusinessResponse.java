package org.melvetro.model;

import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Told by a model when one of its requests has answered: url names the request, jo is the reply
 * and the model's lastStatus holds its status.
 */
public interface BusinessResponse {
    void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException;
}
