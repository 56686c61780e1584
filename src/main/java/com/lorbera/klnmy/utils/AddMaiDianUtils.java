package com.lorbera.klnmy.utils;

import android.content.Context;

import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.AddMaiDianRequestBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;

import retrofit2.Call;

/**
 * Usage tracking: reports one user action (a category code, a sub code, an optional keyword) for
 * the logged-in phone to the service. The answer is not used.
 */
public class AddMaiDianUtils {

    public static void addMaiDian(Context context, String supCode, String dicCode, String keyword) {
        AddMaiDianRequestBean bean = new AddMaiDianRequestBean();
        bean.setInfo_from("开鲁农牧业");
        bean.setPhone(SESSION.getInstance().sid);
        bean.setSupCode(supCode);
        bean.setDicCode(dicCode);
        bean.setKeyword(keyword);
        RetrofitClient.getInstance().addMaiDian(context, bean, new OnHttpResultListener<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, HttpResult response) {
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
            }
        });
    }
}
