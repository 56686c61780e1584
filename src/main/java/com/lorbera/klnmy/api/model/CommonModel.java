package com.lorbera.klnmy.api.model;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uploads pictures to the service's image store (ImageService/taxuploadimg); fullPath is where
 * they are served after a successful upload (comma-joined when several).
 */
public class CommonModel extends MainServiceModel {

    public static final String UPLOAD = "/ImageService/taxuploadimg";

    public String fullPath;

    public CommonModel(Context context) {
        super(context);
    }

    /** Uploads one picture. */
    public void uploadFile(String localPath) {
        upload(UPLOAD, Collections.singletonList(localPath), true);
    }

    /** Uploads several pictures at once. */
    public void uploadMultiFile(List<String> localPaths) {
        upload(UPLOAD, new ArrayList<String>(localPaths), true);
    }

    @Override
    void onReply(String url, JSONObject jo) {
        if (url.endsWith(UPLOAD) && lastStatus.error_code == 200) {
            JSONObject data = jo.optJSONObject("datalist");
            fullPath = data == null ? "" : data.optString("img_url");
        }
    }
}
