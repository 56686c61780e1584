package com.tencent.liteav.lyhy.common.http;

import com.tencent.liteav.lyhy.common.calendarview.base.TaskDay;
import com.tencent.liteav.lyhy.common.http.resultBean.Banner;
import com.tencent.liteav.lyhy.common.http.resultBean.CanHuiRen;
import com.tencent.liteav.lyhy.common.http.resultBean.HELPCENTER;
import com.tencent.liteav.lyhy.common.http.resultBean.History;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResultJava;
import com.tencent.liteav.lyhy.common.http.resultBean.Message;
import com.tencent.liteav.lyhy.common.http.resultBean.QianDaoBuImage;
import com.tencent.liteav.lyhy.common.http.resultBean.QianDaoImage;
import com.tencent.liteav.lyhy.common.http.resultBean.RoomType;
import com.tencent.liteav.lyhy.common.http.resultBean.TongZhi;
import com.tencent.liteav.lyhy.common.http.resultBean.TvLoginResult;
import com.tencent.liteav.lyhy.common.http.resultBean.User;
import com.tencent.liteav.lyhy.common.model.MeetingModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 会议接口。RetrofitClient 拼好 "接口名/键/值/..." 形式的相对路径直接传入；
 * 表单接口按字段提交；RetrofitClient1 的 Java 服务接口提交一个 json 字段。
 */
public interface ApiService {

    /*================ 我的日程 ================*/
    @GET
    Call<HttpResult<MeetingModel>> getMyNewRiCheng(@Url String url);

    @GET
    Call<HttpResult<MeetingModel>> getMyNewCanHuiRiCheng(@Url String url);

    @GET
    Call<HttpResult<String>> getMinGan(@Url String url);

    @GET
    Call<HttpResult> deleteMeeting(@Url String url);

    @GET
    Call<HttpResult<List<TaskDay>>> getMyRiChengTaskList(@Url String url);

    @GET
    Call<HttpResult<List<TaskDay>>> getMyCanHuiRiChengTaskList(@Url String url);

    @GET
    Call<HttpResult<List<MeetingModel>>> getMyRiChengList(@Url String url);

    @GET
    Call<HttpResult<List<MeetingModel>>> getMyCanHuiRiChengList(@Url String url);

    @FormUrlEncoded
    @POST("createRoom")
    Call<HttpResult> createRoom(@Field("title") String title, @Field("zhujiangren") String zhujiangren,
                                @Field("time") String time, @Field("content") String content,
                                @Field("type") String type, @Field("isPingFen") String isPingFen);

    @GET
    Call<HttpResult<List<RoomType>>> getMeetingTypeList(@Url String url);

    @GET
    Call<HttpResult<List<MeetingModel>>> getMyMeetingList(@Url String url);

    @GET
    Call<HttpResult> saomiaologin(@Url String url);

    @GET
    Call<HttpResult> deltvlogin(@Url String url);

    @GET
    Call<HttpResult<TvLoginResult>> tvlogin(@Url String url);

    @GET
    Call<HttpResult<Banner>> getAdvert(@Url String url);

    /*================ 登录或注册 ================*/
    @GET
    Call<HttpResult<User>> login(@Url String url);

    @FormUrlEncoded
    @POST("zhuCe")
    Call<HttpResult> zhuCe(@Field("tel") String tel, @Field("name") String name, @Field("imgurl") String imgurl,
                           @Field("address_id") String address_id, @Field("address1") String address1,
                           @Field("address2") String address2, @Field("address3") String address3,
                           @Field("address4") String address4, @Field("channelId") String channelId,
                           @Field("role_id") String role_id, @Field("password") String password,
                           @Field("address") String address);

    @FormUrlEncoded
    @POST("update_address")
    Call<HttpResult> update_address(@Field("tel") String tel, @Field("address_id") String address_id,
                                    @Field("address1") String address1, @Field("address2") String address2,
                                    @Field("address3") String address3, @Field("address4") String address4,
                                    @Field("address") String address, @Field("role_id") String role_id);

    @GET
    Call<HttpResult> verify_phone(@Url String url);

    /*================ 帮助中心 ================*/
    @GET
    Call<HttpResult<List<HELPCENTER>>> getHelpList(@Url String url);

    @GET
    Call<HttpResult<HELPCENTER>> getHelpDetail(@Url String url);

    /*================ 意见反馈 ================*/
    @FormUrlEncoded
    @POST("subFeedBack")
    Call<HttpResult> subFeedBack(@Field("user_id") String user_id, @Field("content") String content);

    /*================ 会议 ================*/
    @GET
    Call<HttpResult<List<MeetingModel>>> getMeetingList(@Url String url);

    @GET
    Call<HttpResult<List<History>>> getHistoryMeetingList(@Url String url);

    @GET
    Call<HttpResult<History>> getHistoryDetail(@Url String url);

    @GET
    Call<HttpResult<List<CanHuiRen>>> getCanHuiRenList(@Url String url);

    @GET
    Call<HttpResult<List<CanHuiRen>>> getQianDaoTongJiList(@Url String url);

    @GET
    Call<HttpResult<QianDaoImage>> getHuiYiXianChangList(@Url String url);

    @GET
    Call<HttpResult<QianDaoBuImage>> getQianDaoBuList(@Url String url);

    @GET
    Call<HttpResult<String>> getCanHuiCount(@Url String url);

    /*================ 消息（Java 服务） ================*/
    @FormUrlEncoded
    @POST("MessageService/API_getNotReadMessage")
    Call<HttpResultJava<String>> getNotReadMessage(@Field("json") String json);

    @FormUrlEncoded
    @POST("MessageService/API_setTiXingRead")
    Call<HttpResultJava> setTixingRead(@Field("json") String json);

    @FormUrlEncoded
    @POST("MessageService/API_setTongZhiRead")
    Call<HttpResultJava> setTongZhiRead(@Field("json") String json);

    @FormUrlEncoded
    @POST("MessageService/API_getTiXingList")
    Call<HttpResultJava<List<Message>>> getMyTiXingList(@Field("json") String json);

    @FormUrlEncoded
    @POST("MessageService/API_getTongZhiList")
    Call<HttpResultJava<List<TongZhi>>> getMyTongZhiList(@Field("json") String json);
}
