/*
 * Declares three GET calls whose whole address comes from the @Url argument, each answering with
 * an HttpResultWjh envelope; getIsBlack's argument is used as that address.
 */
package com.lorbera.klnmy.http;

import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.model.VersionDescription;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiServiceWjhTop {
    String SERVER_MAIN = AppConst.SERVER_WJH_BASE_TOP;
    @GET
    Call<HttpResultWjh> addPosition(@Url String url);
    @GET
    Call<HttpResultWjh<VersionDescription>> getVersion(@Url String url);
    @GET
    Call<HttpResultWjh<Integer>> getIsBlack(@Url String mobile);

}
