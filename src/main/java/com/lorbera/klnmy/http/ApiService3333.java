/*
 * Declares Retrofit endpoints for a second backend, whose replies are parsed into HttpResultWjh
 * instead of HttpResult. POST calls go to index.php with the controller and action fixed in the
 * query string, and each value is sent as its own form field rather than as one json string. Every
 * GET takes a complete URL that the caller must assemble, query parameters included. Several lists
 * and details reuse the GetSheHuiFuwuResult and GetSheHuiXuqiuResult beans that ApiService also
 * uses.
 */
package com.lorbera.klnmy.http;

import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.http.resultBean.GetServiceTypeResult;
import com.lorbera.klnmy.http.resultBean.GetSheHuiFuwuResult;
import com.lorbera.klnmy.http.resultBean.GetSheHuiXuqiuResult;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService3333 {

    /**
     * The appended '/' is what Retrofit requires of a base URL, so that the index.php paths below
     * resolve under it.
     */
    public static final String SERVER_MAIN=AppConst.SERVER_3333_BASE + "/";

    /**
     * The three values go as separate form fields, and raw HttpResultWjh carries no typed payload.
     */
    @FormUrlEncoded
    @POST("index.php?controller=yinong&action=add_collection")
    Call<HttpResultWjh> add_collection(@Field("goods_id") String goods_id,@Field("user") String user,@Field("type") String type);
    /**
     * The caller builds the whole URL, paging and filter parameters included. Retrofit resolves it
     * against the base URL if it is relative.
     */
    @GET
    Call<HttpResultWjh<List<GetSheHuiFuwuResult>>> recommended_service_list(@Url String url);

    @GET
    Call<HttpResultWjh<List<GetServiceTypeResult>>> service_type_list(@Url String url);

    /**
     * Each of the 30 parameters is a separate form field, so arguments must be passed in exactly
     * this order. Retrofit omits a field whose argument is null. Keys such as _sell_price[0] and
     * _commitment[] are sent with their brackets, which PHP-style parsers read as arrays, though
     * only one value is sent under each.
     */
    @FormUrlEncoded
    @POST("index.php?controller=yinong&action=add_need")
    Call<HttpResultWjh> add_need(@Field("key") String key, @Field("name") String name, @Field("_sell_price[0]") String _sell_price,
                                 @Field("_store_nums[0]") String _store_nums, @Field("unit") String unit, @Field("lon") String lon,
                                 @Field("lat") String lat, @Field("province") String province, @Field("city") String city,
                                 @Field("district") String district, @Field("cropid") String cropid, @Field("cropname") String cropname,
                                 @Field("_imgList") String _imgList, @Field("is_delivery_fee") String is_delivery_fee, @Field("content") String content,
                                 @Field("tel") String tel, @Field("user_name") String user_name, @Field("service_time1") String service_time1,
                                 @Field("service_time2") String service_time2, @Field("distance") String distance, @Field("_commitment[]") String _commitment
            , @Field("appid") String appid, @Field("service_type") String service_type, @Field("address") String address,
                                 @Field("mobile") String mobile, @Field("cropid0") String cropid0, @Field("cropname0") String cropname0,
                                 @Field("county") String county, @Field("street") String street, @Field("village") String village);

    /**
     * Deletion goes through GET with a caller-built URL, so any id or key must be in that URL's
     * query. delete_collection and zhuxiao follow the same pattern.
     */
    @GET
    Call<HttpResultWjh> delete_need(@Url String url);

    @GET
    Call<HttpResultWjh> delete_collection(@Url String url);

    /**
     * Single-object detail, while my_need, recommended_list and need_list below return lists of
     * the same bean.
     */
    @GET
    Call<HttpResultWjh<GetSheHuiXuqiuResult>> need_infor(@Url String url);

    @GET
    Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>> my_need(@Url String url);

    @GET
    Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>> recommended_list(@Url String url);

    @GET
    Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>> need_list(@Url String url);

    @GET
    Call<HttpResultWjh<GetSheHuiFuwuResult>> service_infor(@Url String url);

    @GET
    Call<HttpResultWjh> zhuxiao(@Url String url);

    /**
     * collection_service and collection_need split collections by bean type, unlike the single
     * add_collection, which takes a type field.
     */
    @GET
    Call<HttpResultWjh<List<GetSheHuiFuwuResult>>> collection_service(@Url String url);

    @GET
    Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>> collection_need(@Url String url);

    @GET
    Call<HttpResultWjh<List<GetSheHuiFuwuResult>>> service_list(@Url String url);
}
