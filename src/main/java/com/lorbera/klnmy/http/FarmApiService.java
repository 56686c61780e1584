/*
 * Declares a single paged global search POST whose request is one json form field and whose reply
 * is read as a plain String.
 */
package com.lorbera.klnmy.http;

import com.lorbera.klnmy.AppConst;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FarmApiService {
    String BASE_URL = AppConst.SERVER_BASE;

    String SERVER_MAIN = AppConst.SERVER_MAIN+"/";



    //全局搜索
    @FormUrlEncoded
    @POST("SearchService/API_globalSearchByPage")
    Call<String> globalSearchByPage(@Field("json") String json);


}
