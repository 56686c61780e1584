/*
 * Holds the result of a count query as an error status and a total. fromJson reads errCode, errMsg
 * and total, and missing keys become 0 or "".
 */
package com.lorbera.klnmy.api;

import com.lorbera.klnmy.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeNumResponse {

	public STATUS status;
	public int total;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			STATUS status = new STATUS();
			status.error_code = jsonObject.optInt("errCode");
			status.error_desc = jsonObject.optString("errMsg");
			this.status = status;
			this.total = jsonObject.optInt("total");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (status != null) {
			// Writes the status nested under "status" through STATUS.toJson, not as top-level
			// errCode and errMsg, so the output does not read back through fromJson the same way.
			localItemObject.put("status", status.toJson());
		}
		localItemObject.put("total", total);
		return localItemObject;
	}

}
