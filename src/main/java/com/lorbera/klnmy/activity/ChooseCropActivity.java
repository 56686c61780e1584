package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.EditUserAttentionRequestBean;
import com.lorbera.klnmy.http.resultBean.GetZiDian;
import com.lorbera.klnmy.http.resultBean.HttpResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * The crops the user follows: starts from the follows passed in ("attentname", "attentcode", in
 * the same order), taps add or remove crops (at most MAX), "完成" saves them. With
 * "isLocalDeal" 1 (registration, which saves them itself) the choice comes back as "cropdata"
 * (name to code); otherwise it is saved as the user's attention, "klnmy.chose.crop" is broadcast
 * and RESULT_OK returned.
 */
public class ChooseCropActivity extends C04_ChooseCropActivity {

    static final int MAX = 6;
    public static final String ACTION_CHOSE_CROP = "klnmy.chose.crop";

    final LinkedHashMap<String, String> chosen = new LinkedHashMap<>();

    @Override
    protected void initMode() {
        ArrayList<String> names = getIntent().getStringArrayListExtra("attentname");
        ArrayList<String> codes = getIntent().getStringArrayListExtra("attentcode");
        if (names != null && codes != null) {
            for (int i = 0; i < names.size() && i < codes.size(); i++) {
                if (!TextUtils.isEmpty(codes.get(i))) {
                    chosen.put(names.get(i), codes.get(i));
                }
            }
        }
        text_title.setText(R.string.crop_follow_title);
        text_ok.setVisibility(View.VISIBLE);
        text_selected.setVisibility(View.VISIBLE);
        showChosen();
    }

    @Override
    protected boolean isChosen(GetZiDian crop) {
        return chosen.containsValue(crop.getCode());
    }

    @Override
    protected void onCropClick(GetZiDian cropClass, GetZiDian crop) {
        if (isChosen(crop)) {
            for (Map.Entry<String, String> e : new ArrayList<>(chosen.entrySet())) {
                if (e.getValue().equals(crop.getCode())) {
                    chosen.remove(e.getKey());
                }
            }
        } else if (chosen.size() >= MAX) {
            errorMsg(getString(R.string.crop_follow_max, MAX));
            return;
        } else {
            chosen.put(crop.getName(), crop.getCode());
        }
        cropAdapter.notifyDataSetChanged();
        showChosen();
    }

    void showChosen() {
        StringBuilder sb = new StringBuilder();
        for (String name : chosen.keySet()) {
            sb.append(sb.length() == 0 ? "" : "、").append(name);
        }
        text_selected.setText(getString(R.string.crop_follow_chosen, sb.toString()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.text_ok) {
            super.onClick(v);
            return;
        }
        if (getIntent().getIntExtra("isLocalDeal", 0) == 1) {
            Intent data = new Intent();
            data.putExtra("cropdata", new LinkedHashMap<>(chosen));
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        StringBuilder codes = new StringBuilder();
        for (String code : chosen.values()) {
            codes.append(code).append(",");
        }
        EditUserAttentionRequestBean request = new EditUserAttentionRequestBean();
        request.setUser_id(SESSION.getInstance().uid);
        request.setAbout_code(codes.toString());
        text_ok.setClickable(false);
        RetrofitClient.getInstance().editUserAttention(this, request, new OnHttpResultListener<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                text_ok.setClickable(true);
                if (httpResult.isSuccessful()) {
                    sendBroadcast(new Intent(ACTION_CHOSE_CROP));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    errorMsg(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                text_ok.setClickable(true);
            }
        });
    }
}
