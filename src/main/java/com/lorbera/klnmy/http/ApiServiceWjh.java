/*
 * Declares the Retrofit endpoints of one backend as a single interface. Most methods POST one form
 * field named json, which holds a request the caller has already serialized, to a Service/action
 * path and read an HttpResult envelope. The later methods take a caller-built address through
 * @Url, or post to an index.php route, and mostly read an HttpResultWjh envelope instead. Retrofit
 * resolves relative paths and relative @Url values against the client's base URL, while an
 * absolute @Url replaces that base. Each method only builds a Call, which sends nothing until it
 * is executed or enqueued, and each Call can be run once (clone it to retry).
 */
package com.lorbera.klnmy.http;

import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.api.data.chat.WARNLIST;
import com.lorbera.klnmy.db.DBCityData;
import com.lorbera.klnmy.db.DBProvinceData;
import com.lorbera.klnmy.http.requestBean.ShopEditRequest;
import com.lorbera.klnmy.http.resultBean.AttentionResultBean;
import com.lorbera.klnmy.http.resultBean.CollectionlistResultBean;
import com.lorbera.klnmy.http.resultBean.CropCycle;
import com.lorbera.klnmy.http.resultBean.CropProblemResultBean;
import com.lorbera.klnmy.http.resultBean.DingDanResultBean;
import com.lorbera.klnmy.http.resultBean.GetAtlasImgsResultBean;
import com.lorbera.klnmy.http.resultBean.GetCunResultBean;
import com.lorbera.klnmy.http.resultBean.GetDingDanDetailBean;
import com.lorbera.klnmy.http.resultBean.GetDistrictResultBean;
import com.lorbera.klnmy.http.resultBean.GetEditionResultBean;
import com.lorbera.klnmy.http.resultBean.GetExpertStateResultBean;
import com.lorbera.klnmy.http.resultBean.GetHomeTopResultBean;
import com.lorbera.klnmy.http.resultBean.GetLoginSetResultBean;
import com.lorbera.klnmy.http.resultBean.GetMeasureResultBean;
import com.lorbera.klnmy.http.resultBean.GetPingJiaDetail;
import com.lorbera.klnmy.http.resultBean.GetPushDetailsResultBean;
import com.lorbera.klnmy.http.resultBean.GetPushlogByTypeResultBean;
import com.lorbera.klnmy.http.resultBean.GetShenHeResult;
import com.lorbera.klnmy.http.resultBean.GetShopListResult;
import com.lorbera.klnmy.http.resultBean.GetUserInfoResultBean;
import com.lorbera.klnmy.http.resultBean.GetVarietyResultBean;
import com.lorbera.klnmy.http.resultBean.GetWarningResultBean;
import com.lorbera.klnmy.http.resultBean.GetXinXiYuanResultBean;
import com.lorbera.klnmy.http.resultBean.GetZhenResultBean;
import com.lorbera.klnmy.http.resultBean.GettMyReportResultBean;
import com.lorbera.klnmy.http.resultBean.GuiGe;
import com.lorbera.klnmy.http.resultBean.HomeArticleResultBean;
import com.lorbera.klnmy.http.resultBean.HomeArticleResultBean1;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.http.resultBean.Pingjia;
import com.lorbera.klnmy.http.resultBean.ReportTypeResultBean;
import com.lorbera.klnmy.http.resultBean.ShangHu;
import com.lorbera.klnmy.http.resultBean.VideoBannerResultBean;
import com.lorbera.klnmy.http.resultBean.ZidingyiResultBean;
import com.lorbera.klnmy.model.ImageTextBean;
import com.lorbera.klnmy.model.Luky;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Shown callers parse a failed reply's error body as HttpResult in CallbackCommon and as
 * HttpResultWjh in CallbackCommonWjh. Pairing each method with the callback that matches its
 * envelope keeps that fallback parse meaningful.
 */
public interface ApiServiceWjh {
    /**
     * Retrofit rejects a base URL that does not end in a slash, which is why one is appended here.
     * Relative paths such as DictionaryService/API_getEdition are added after the base's own path:
     * a base ending in /app/ gives /app/DictionaryService/API_getEdition. A path beginning with a
     * slash would replace /app/ instead.
     */
    String SERVER_MAIN = AppConst.SERVER_WJH_BASE1+"/";


    //   DictionaryService/API_getEdition  版本更新
    @FormUrlEncoded
    @POST("DictionaryService/API_getEdition")
    Call<HttpResult<GetEditionResultBean>> getEdition(@Field("json") String json);

    //DictionaryService/API_addVariety  用户添加作物品种
    @FormUrlEncoded
    @POST("DictionaryService/API_addVariety")
    Call<HttpResult<ZidingyiResultBean>> addZidingyiVariety(@Field("json") String json);

    //DictionaryService/API_delVariety//用户删除自定义作物品种
    @FormUrlEncoded
    @POST("DictionaryService/API_delVariety")
    Call<HttpResult> deleteZidingyiVariety(@Field("json") String json);

    //DialService/API_getPrizeByDialId  获取奖品列表
    @FormUrlEncoded
    @POST("DialService/API_getPrizeByDialId")
    Call<HttpResult<List<Luky>>> getPrizeByDialId(@Field("json") String json);

    //DialService/API_expendJf  兑换转盘积分
    @FormUrlEncoded
    @POST("DialService/API_expendJf")
    Call<HttpResult> expendJf(@Field("json") String json);

    //DialService/addPrizeRecord  中奖记录添加接口，返回的data是String
    @FormUrlEncoded
    @POST("DialService/addPrizeRecord")
    Call<HttpResult<String>> addPrizeRecord(@Field("json") String json);

    //DialService/updPrizeRecord  修改中奖地址（领取奖品的接口）
    @FormUrlEncoded
    @POST("DialService/updPrizeRecord")
    Call<HttpResult> updPrizeRecord(@Field("json") String json);

    //DialService/getMyPrizeAll 中奖接口
    @FormUrlEncoded
    @POST("DialService/getMyPrizeAll")
    Call<HttpResult<List<ImageTextBean>>> getMyPrizeAll(@Field("json") String json);

    //DialService/updJf  修改用户转盘累计抽奖积分，赠送，消耗，返回的data是String
    @FormUrlEncoded
    @POST("DialService/updJf")
    Call<HttpResult<String>> updJf(@Field("json") String json);

    //ShareService/updateShareNum  修改分享次数
    @FormUrlEncoded
    @POST("ShareService/updateShareNum")
    Call<HttpResult> updateShareNum(@Field("json") String json);

    //InfoAgentService/API_queryCurrentMessagerInfo 接口
    @FormUrlEncoded
    @POST("InfoAgentService/API_queryCurrentMessagerInfo")
    Call<HttpResult<List<GetXinXiYuanResultBean>>> queryCurrentMessagerInfo(@Field("json") String json);

    //WarnService/API_pushToNewUser  推送信息
    @FormUrlEncoded
    @POST("WarnService/API_pushToNewUser")
    Call<HttpResult> pushToNewUser(@Field("json") String json);

    //UserService/API_modifyUserAreaInfo  修改用户播报地址的接口
    @FormUrlEncoded
    @POST("UserService/API_modifyUserAreaInfo")
    Call<HttpResult> modifyUserAreaInfo(@Field("json") String json);

    //UserService/API_getEveryOneAttention  获得当前用户的关注列表
    @FormUrlEncoded
    @POST("UserService/API_getEveryOneAttention")
    Call<HttpResult<List<AttentionResultBean>>> getEveryOneAttention(@Field("json") String json);

    //UserService/API_validNickName 验证昵称是否合法
    @FormUrlEncoded
    @POST("UserService/API_validNickName")
    Call<HttpResult> validNickName(@Field("json") String json);


    //WarnService/API_getWaring 查看预警列表
    @FormUrlEncoded
    @POST("WarnService/API_getWaring")
    Call<HttpResult<List<GetWarningResultBean>>> getWaring(@Field("json") String json);


    //WarnService/API_getWaringMessageList 获得预警消息接口
    @FormUrlEncoded
    @POST("WarnService/API_getWaringMessageList")
    Call<HttpResult<List<WARNLIST>>> getWaringMessageList(@Field("json") String json);


    //UserService/API_updateUserPosition  更新用户位置
    @FormUrlEncoded
    @POST("UserService/API_updateUserPosition")
    Call<HttpResult> updateUserPosition(@Field("json") String json);

    //ArticleService/API_getHomeTop  查找首页幻灯片
    @FormUrlEncoded
    @POST("ArticleService/API_getHomeTop")
    Call<HttpResult<List<GetHomeTopResultBean>>> getHomeTop(@Field("json") String json);

    //ArticleService/API_getAtlasImgsById  获取图集图片
    @FormUrlEncoded
    @POST("ArticleService/API_getAtlasImgsById")
    Call<HttpResult<List<GetAtlasImgsResultBean>>> getAtlasImgsById(@Field("json") String json);

    //ArticleService/API_getcarouselvideo  获取视频直播
    @FormUrlEncoded
    @POST("ArticleService/API_getcarouselvideo")
    Call<HttpResult<List<VideoBannerResultBean>>> getcarouselvideo(@Field("json") String json);

    //获取自定义品种
    @FormUrlEncoded
    @POST("DictionaryService/API_getPzListByZw")
    Call<HttpResult<List<GetVarietyResultBean>>> getZiDingyiPinzhongByZw(@Field("json") String json);

    //用户添加异常记录
    @FormUrlEncoded
    @POST("SystemSetService/addMeasure")
    Call<HttpResult> addMeasure(@Field("json") String json);

    //UserService/modifyUserInfo//修改个人信息
    @FormUrlEncoded
    @POST("UserService/modifyUserInfo")
    Call<HttpResult> modifyUserInfo(@Field("json") String json);

    //  UserService/API_bangDingThreeSides  绑定第三方账号
    @FormUrlEncoded
    @POST("UserService/API_bangDingThreeSides")
    Call<HttpResult<String>> bindingPhone(@Field("json") String json);

    //  UserService/API_collectionlist  获取收藏列表
    @FormUrlEncoded
    @POST("UserService/API_collectionlist")
    Call<HttpResult<List<CollectionlistResultBean>>> collectionlist(@Field("json") String json);

    //  ExpertService/API_getExpertListNew  获取专家服务状态
    @FormUrlEncoded
    @POST("ExpertService/API_getExpertListNew")
    Call<HttpResult<List<GetExpertStateResultBean>>> getExpsertState(@Field("json") String json);

    //  DictionaryService/API_getPinzhongByZw  获取作物品种
    @FormUrlEncoded
    @POST("DictionaryService/API_getPinzhongByZw")
    Call<HttpResult<List<GetVarietyResultBean>>> getPinzhongByZw(@Field("json") String json);

    //  DictionaryService/API_getMyReport  获取我的上报信息
    @FormUrlEncoded
    @POST("DictionaryService/API_getMyReport")
    Call<HttpResult<GettMyReportResultBean>> gettMyReport(@Field("json") String json);

    //  SystemSetService/API_getPushDetails  推送详情
    @FormUrlEncoded
    @POST("SystemSetService/API_getPushDetails")
    Call<HttpResult<GetPushDetailsResultBean>> getPushDetails(@Field("json") String json);

    //  SystemSetService/getLoginSet  起始页面的广告设置
    @FormUrlEncoded
    @POST("SystemSetService/getLoginSet")
    Call<HttpResult<List<GetLoginSetResultBean>>> getLoginSet(@Field("json") String json);


    //  DictionaryService/API_getDistrict  根据市编码查询所管辖区编码
    @FormUrlEncoded
    @POST("DictionaryService/API_getDistrict")
    Call<HttpResult<List<GetDistrictResultBean>>> getDistrict(@Field("json") String json);
    //  DictionaryService/API_queryVillageListForPid  根据镇编码查询所管辖村编码
    @FormUrlEncoded
    @POST("DictionaryService/API_queryVillageListForPid")
    Call<HttpResult<List<GetCunResultBean>>> queryVillageListForPid(@Field("json") String json);
    //  DictionaryService/API_queryTownListForPid  根据区编码查询所管辖镇编码
    @FormUrlEncoded
    @POST("DictionaryService/API_queryTownListForPid")
    Call<HttpResult<List<GetZhenResultBean>>> queryTownListForPid(@Field("json") String json);




    //  FeedbackService/API_subFeedback  意见反馈
    @FormUrlEncoded
    @POST("FeedbackService/API_subFeedback")
    Call<HttpResult> subFeedBack(@Field("json") String json);
    //  ArticleService/API_getArticleList  获取文章列表
    @FormUrlEncoded
    @POST("ArticleService/API_getArticleList")
    Call<HttpResult<List<HomeArticleResultBean>>> getArticleList(@Field("json") String json);
    //  ArticleService/API_getArticleListNew  获取文章列表
    @FormUrlEncoded
    @POST("ArticleService/API_getArticleListNew")
    Call<HttpResult<List<HomeArticleResultBean1>>> getArticleList1(@Field("json") String json);

    //  UserService/API_updateCollection  收藏文章
    @FormUrlEncoded
    @POST("UserService/API_updateCollection")
    Call<HttpResult> updateCollection(@Field("json") String json);

    //  UserService/getUserInfo  个人信息
    @FormUrlEncoded
    @POST("UserService/getUserInfo")
    Call<HttpResult<GetUserInfoResultBean>> getUserInfo(@Field("json") String json);

    //  DictionaryService/API_getProvience  获取所有省份
    @FormUrlEncoded
    @POST("DictionaryService/API_getProvience")
    Call<HttpResult<List<DBProvinceData>>> getProvience(@FieldMap HashMap<String, String> param);

    //  DictionaryService/API_getAllCity  获取所有市
    @FormUrlEncoded
    @POST("DictionaryService/API_getAllCity")
    Call<HttpResult<List<DBCityData>>> getAllCity(@FieldMap HashMap<String, String> param);

    //  ReportService/API_getReportType  上报列表接口
    @FormUrlEncoded
    @POST("ReportService/API_getReportType")
    Call<HttpResult<List<ReportTypeResultBean>>> getReportType(@Field("json") String json);

    //  ReportService/API_modifyReport  修改上报信息
    @FormUrlEncoded
    @POST("ReportService/API_modifyReport")
    Call<HttpResult> modifyReport(@Field("json") String json);

    //  DictionaryService/API_editUserAttention  用户添加关注/取消关注
    @FormUrlEncoded
    @POST("DictionaryService/API_editUserAttention")
    Call<HttpResult> editUserAttention(@Field("json") String json);

    //  DictionaryService/API_userReport  用户提交上报信息
    @FormUrlEncoded
    @POST("DictionaryService/API_userReport")
    Call<HttpResult> userReport(@Field("json") String json);

    //  FaqService/API_getCrop_Problem  获取问题列表
    @FormUrlEncoded
    @POST("FaqService/API_getCrop_Problem")
    Call<HttpResult<List<CropProblemResultBean>>> getCrop_Problem(@Field("json") String json);

    //  SystemSetService/API_getPushlogByType  按类型获取推送记录
    @FormUrlEncoded
    @POST("SystemSetService/API_getPushlogByType")
    Call<HttpResult<List<GetPushlogByTypeResultBean>>> getPushlogByType(@Field("json") String json);

    /**
     * Unlike most methods above it, the data is typed as a plain String, so any structure inside
     * it is left for the caller to parse.
     */
    @FormUrlEncoded
    @POST("SystemSetService/getContent")
    Call<HttpResult<String>> getContent(@Field("json") String json);

    /**
     * Reads a single GetMeasureResultBean rather than a list. Its neighbour addMeasure, in the
     * same SystemSetService, returns only the bare envelope.
     */
    @FormUrlEncoded
    @POST("SystemSetService/getMeasure")
    Call<HttpResult<GetMeasureResultBean>> getMeasure(@Field("json") String json);

//    订单详情
    @GET
    Call<HttpResultWjh<GetDingDanDetailBean>> getDingDanDetail(
            @Url String url
    );

//    服务列表
    @GET
    Call<HttpResultWjh<List<GuiGe>>> getFenleiList(
            @Url String url
    );
//    订单列表
    @GET
    Call<HttpResultWjh<List<DingDanResultBean>>> getDingDanList(
            @Url String url
    );
//    服务评价详情
    @GET
    Call<HttpResultWjh<GetPingJiaDetail>> getPingJiaDetail(
            @Url String url
    );
//    服务评价列表
    @GET
    Call<HttpResultWjh<List<Pingjia>>> getPingJiaList(
            @Url String url
    );
    @GET
    Call<HttpResultWjh>  hasShop (
            @Url String url
    );
    @GET
    Call<HttpResultWjh<ShangHu>>  getShangHu (@Url String url);
    /**
     * Posts 22 form fields to a relative URL that already carries a query string, so those query
     * parameters travel in the address while these fields go in the body. To Retrofit, names
     * ending in [] or [][] are ordinary literal field names. Each is sent once, holding whatever
     * single string the caller supplies, so several values have to be packed into that string. A
     * null argument leaves its field out of the body entirely rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("index.php?controller=site&action=goods_update")
    Call<HttpResultWjh>  sendShop ( @retrofit2.http.Field("key") String key,
                                    @retrofit2.http.Field("name") String name,
                                    @retrofit2.http.Field("_store_nums[]") String ks,
                                    @retrofit2.http.Field("_market_price[]") String jg,
                                    @retrofit2.http.Field("_sell_price[]") String sj,
                                    @retrofit2.http.Field("_cost_price[]") String cj,
                                    @retrofit2.http.Field("lon") String jingdu,
                                    @retrofit2.http.Field("lat") String weidu,
                                    @retrofit2.http.Field("province") String sheng,
                                    @retrofit2.http.Field("city") String city,
                                    @retrofit2.http.Field("district") String qu,
                                    @retrofit2.http.Field("cropid") String pminzhong,
                                    @retrofit2.http.Field("cropname") String pzhong,
                                    @retrofit2.http.Field("_goods_category[]") String ggfl,
                                    @retrofit2.http.Field("_goods_no[]") String ggbht,
                                    @retrofit2.http.Field("_imgList") String imagepath,
                                    @retrofit2.http.Field("_spec_array[][]") String spec_array,
                                    @retrofit2.http.Field("is_delivery_fee") String is_delivery_fee,
                                    @retrofit2.http.Field("_weight[]") String weight,
                                    @retrofit2.http.Field("s_time") String s_time,
                                  @retrofit2.http.Field("jidi_name") String jidiname,
                                    @retrofit2.http.Field("seller_id") String seller_id
                                    );

    /**
     * Same element type as getHistoryShopList. Which list the server returns depends only on the
     * URL the caller passes.
     */
    @GET
    Call<HttpResultWjh<List<GetShopListResult>>> getShopList(@Url String url);

    /**
     * Parsed exactly like getShopList, so the two results can be handled by the same code.
     */
    @GET
    Call<HttpResultWjh<List<GetShopListResult>>> getHistoryShopList(@Url String url);
    /**
     * The reply carries only the envelope. Whatever the action operates on has to be encoded in
     * the URL, since there is no other parameter.
     */
    @GET
    Call<HttpResultWjh>  closeJiaoYi(@Url String url);
    /**
     * Reads one GetShenHeResult object. The subject of the query is identified only through the
     * URL string.
     */
    @GET
    Call<HttpResultWjh<GetShenHeResult>> getShenHe(@Url String url);

    /**
     * Posts four form fields to the index.php route. mobile and key come first, and sfz_zm and
     * sfz_fm are filled from zm and fm. All four are Strings, so swapping two arguments still
     * compiles and silently sends values under the wrong names.
     */
    @FormUrlEncoded
    @POST("index.php?controller=site&action=seller_autho")
    Call<HttpResultWjh>  renZheng (@retrofit2.http.Field("mobile") String mobile,
                                   @retrofit2.http.Field("key") String key,
                                   @retrofit2.http.Field("sfz_zm") String zm,
                                   @retrofit2.http.Field("sfz_fm") String fm
                                   );

/**
 * getJiDiList, getGuiGeList and getFenleiList all parse into List<GuiGe>. Only the URL tells their
 * results apart, so the element type alone cannot show which list a value came from.
 */
@GET
    Call<HttpResultWjh<List<GuiGe>>> getJiDiList(@Url String url);
    /**
     * Parsed identically to getJiDiList. Any difference in content comes from the server route
     * named in the URL.
     */
    @GET
    Call<HttpResultWjh<List<GuiGe>>> getGuiGeList(@Url String url);
    @GET
    Call<HttpResult<List<CropCycle>>> getCycleByCrop(@Url String url);

    /**
     * Sends the json form field like the Service-style calls, but expects an HttpResultWjh whose
     * data is mapped onto the fields of ShopEditRequest.
     */
    @FormUrlEncoded
    @POST("DictionaryService/getDingDanList")
    Call<HttpResultWjh<ShopEditRequest>> getShopDetail(@retrofit2.http.Field("json") String data);

    /**
     * Sends the json field and reads only the bare HttpResultWjh envelope, so the outcome has to
     * be judged from the envelope's own fields.
     */
    @FormUrlEncoded
    @POST("DialService/API_expendJf")
    Call<HttpResultWjh>  editShop (@retrofit2.http.Field("json") String data);

}
