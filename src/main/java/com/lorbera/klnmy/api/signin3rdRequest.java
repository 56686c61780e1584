/*
 * Carries the four fields of a third-party sign-in request: source, openid, login type and channel
 * id. fromJson fills them with optString, so an absent key becomes "", and a null object leaves
 * them unchanged.
 */
package com.lorbera.klnmy.api;

import org.json.JSONException;
import org.json.JSONObject;

public class signin3rdRequest {
	public String info_from;

	public String openid;
	public String login_type;

	public String channelid;

	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			this.info_from = jsonObject.optString("info_from");
			this.openid = jsonObject.optString("openid");
			this.login_type = jsonObject.optString("login_type");
			this.channelid = jsonObject.optString("channelid");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// On Android's JSONObject, putting a null value removes the key, so any field left null is
		// omitted from the output.
		localItemObject.put("info_from", this.info_from);
		localItemObject.put("login_type", this.login_type);
		localItemObject.put("openid", this.openid);
		localItemObject.put("channelid", this.channelid);
		return localItemObject;
	}

}
