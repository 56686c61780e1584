package com.lorbera.klnmy.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status of a model's last request, read from the service's reply envelope
 * {"errCode","errMsg","datalist"}: error_code 200 is success, error_desc the server's message,
 * datalist what the reply carried under "datalist".
 */
public class STATUS {

    public int error_code;

    public String error_desc;

    public Object datalist;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (null == jsonObject) {
            return;
        }
        this.error_code = jsonObject.optInt("errCode");
        this.error_desc = jsonObject.optString("errMsg");
        this.datalist = jsonObject.opt("datalist");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("errCode", error_code);
        localItemObject.put("errMsg", error_desc);
        if (datalist != null) {
            localItemObject.put("datalist", datalist);
        }
        return localItemObject;
    }
}
