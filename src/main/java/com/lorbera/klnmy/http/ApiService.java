/*
 * Declares the Retrofit endpoints the app calls on its main backend: each method maps to one
 * server path and returns an unexecuted Call that the caller runs with execute() or enqueue().
 * Nearly every POST is form-encoded and sends a single field named json that carries the whole
 * request as one string. getAllCity and getProvience instead send a HashMap of fields, and the GET
 * methods take a complete URL from the caller. Responses are parsed into HttpResult, typed by the
 * bean the caller expects, so methods that share a server path differ only in how the same kind of
 * reply is parsed.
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
import com.lorbera.klnmy.http.resultBean.GetExpertResultBean;
import com.lorbera.klnmy.http.resultBean.GetExpertStateResultBean;
import com.lorbera.klnmy.http.resultBean.GetHomeTopResultBean;
import com.lorbera.klnmy.http.resultBean.GetLoginSetResultBean;
import com.lorbera.klnmy.http.resultBean.GetMeasureResultBean;
import com.lorbera.klnmy.http.resultBean.GetPingJiaDetail;
import com.lorbera.klnmy.http.resultBean.GetPushDetailsResultBean;
import com.lorbera.klnmy.http.resultBean.GetPushlogByTypeResultBean;
import com.lorbera.klnmy.http.resultBean.GetSheHuiFuwuResult;
import com.lorbera.klnmy.http.resultBean.GetSheHuiXuqiuResult;
import com.lorbera.klnmy.http.resultBean.GetShenHeResult;
import com.lorbera.klnmy.http.resultBean.GetShopListResult;
import com.lorbera.klnmy.http.resultBean.GetUserInfoResultBean;
import com.lorbera.klnmy.http.resultBean.GetVarietyResultBean;
import com.lorbera.klnmy.http.resultBean.GetWarningResultBean;
import com.lorbera.klnmy.http.resultBean.GetXinXiYuanResultBean;
import com.lorbera.klnmy.http.resultBean.GetZhenResultBean;
import com.lorbera.klnmy.http.resultBean.GetZiDian;
import com.lorbera.klnmy.http.resultBean.GettMyReportResultBean;
import com.lorbera.klnmy.http.resultBean.GuiGe;
import com.lorbera.klnmy.http.resultBean.HomeArticleResultBean;
import com.lorbera.klnmy.http.resultBean.HomeArticleResultBean1;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.http.resultBean.Pingjia;
import com.lorbera.klnmy.http.resultBean.ReportTypeResultBean;
import com.lorbera.klnmy.http.resultBean.ShareNum;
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
 * Every method returns a Call, so nothing is sent until the caller executes or enqueues it. Each
 * Call can run only once, and a retry needs clone(). Adding an endpoint means adding an annotated
 * method whose parameter and return types Retrofit and the configured converter can handle.
 */
public interface ApiService {

    /**
     * Copied from AppConst.SERVER_BASE as it is, with no slash appended as SERVER_MAIN gets.
     * Retrofit rejects a base URL whose path does not end in '/', so this value works as a base
     * only if it already ends with one.
     */
    public static final String BASE_URL = AppConst.SERVER_BASE;

    /**
     * The appended '/' is what Retrofit requires of a base URL path. With it, a relative path such
     * as UserService/getUserInfo is appended after the last segment, so host/root/ becomes
     * host/root/UserService/getUserInfo.
     */
    public static final String SERVER_MAIN=AppConst.SERVER_MAIN + "/";

    //获取验证码
    @FormUrlEncoded
    @POST("UserService/API_verificationphone")
    Call<HttpResult<String>> verificationphone(@Field("json") String json);

/*
* 登陆使用
* */
    @FormUrlEncoded
    @POST("UserService/API_bangDingThreeSides")
    Call<HttpResult<String>> bindingPhone(@Field("json") String json);

    //注销账号
    @FormUrlEncoded
    @POST("UserService/API_AccountCancellation")
    Call<HttpResult> API_AccountCancellation(@Field("json") String json);

    //埋点记录
    @FormUrlEncoded
    @POST("HotService/addMaiDian")
    Call<HttpResult> addMaiDian(@Field("json") String json);

    //用户地区状态
    @FormUrlEncoded
    @POST("UserService/API_getAuditStatus")
    Call<HttpResult<Integer>> getUserAreaState(@Field("json") String json);

    //获取字典
    @FormUrlEncoded
    @POST("DictionaryService/API_getCropAll1")
    Call<HttpResult<List<GetZiDian>>> getZiDianList(@Field("json") String json);

    /**
     * 获取自定义品种信息通过作物
     */
    @FormUrlEncoded
    @POST("DictionaryService/API_getPzListByZw")
    Call<HttpResult<List<GetVarietyResultBean>>> getZiDingyiPinzhongByZw(@Field("json") String json);


    //获取温馨提示列表
    @FormUrlEncoded
    @POST("ArticleService/API_getHomeTop")
    Call<HttpResult<List<GetHomeTopResultBean>>> getHomeTop(@Field("json") String json);

    //获取文章列表
    @FormUrlEncoded
    @POST("ArticleService/API_getArticleList")
    Call<HttpResult<List<HomeArticleResultBean>>> getArticleList(@Field("json") String json);

    //首页获取文档列表
    @FormUrlEncoded
    @POST("ArticleService/API_getArticleListNew")
    Call<HttpResult<List<HomeArticleResultBean1>>> getArticleList1(@Field("json") String json);

    //首页获取图集图片
    @FormUrlEncoded
    @POST("ArticleService/API_getAtlasImgsById")
    Call<HttpResult<List<GetAtlasImgsResultBean>>> getAtlasImgsById(@Field("json") String json);

    //获取首页视屏list轮播
    @FormUrlEncoded
    @POST("ArticleService/API_getcarouselvideo")
    Call<HttpResult<List<VideoBannerResultBean>>> getcarouselvideo(@Field("json") String json);

    //获取预警
    @FormUrlEncoded
    @POST("WarnService/API_getWaring")
    Call<HttpResult<List<GetWarningResultBean>>> getWaring(@Field("json") String json);

    /**
     * 获取所有城市
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("DictionaryService/API_getAllCity")
    Call<HttpResult<List<DBCityData>>> getAllCity(@FieldMap HashMap<String, String> params);

    /**
     * 获取版本信息
     *
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("DictionaryService/API_getEdition")
    Call<HttpResult<GetEditionResultBean>> getEdition(@Field("json") String json);

    /*
    * 查询信息员信息
    * */
    @FormUrlEncoded
    @POST("InfoAgentService/API_queryCurrentMessagerInfo")
    Call<HttpResult<List<GetXinXiYuanResultBean>>> queryCurrentMessagerInfo(@Field("json") String json);

    //获取专家信息
    @FormUrlEncoded
    @POST("ExpertService/API_getExpertListNew")
    Call<HttpResult<List<GetExpertResultBean>>> getExpsertList(@Field("json") String json);

    //获取专家上班状态
    @FormUrlEncoded
    @POST("ExpertService/API_getExpertListNew")
    Call<HttpResult<List<GetExpertStateResultBean>>> getExpsertState(@Field("json") String json);


    /**
     * The json string is the only field sent, so whatever selects the dial must be inside it. Only
     * the data part of the HttpResult reply is typed, as a list of Luky.
     */
    @FormUrlEncoded
    @POST("DialService/API_getPrizeByDialId")
    Call<HttpResult<List<Luky>>> getPrizeByDialId(@Field("json") String json);

    /**
     * Same form as queryVillageListForPid: the parent id travels inside the json field, and each
     * entry is parsed into GetZhenResultBean.
     */
    @FormUrlEncoded
    @POST("DictionaryService/API_queryTownListForPid")
    Call<HttpResult<List<GetZhenResultBean>>> queryTownListForPid(@Field("json") String json);

    /**
     * Village counterpart of queryTownListForPid, with each entry parsed into GetCunResultBean.
     */
    @FormUrlEncoded
    @POST("DictionaryService/API_queryVillageListForPid")
    Call<HttpResult<List<GetCunResultBean>>> queryVillageListForPid(@Field("json") String json);

    @FormUrlEncoded
    @POST("DictionaryService/API_getProvience")
    Call<HttpResult<List<DBProvinceData>>> getProvience(@FieldMap HashMap<String, String> params);


    /**
     * Sends only the json field, unlike getProvience and getAllCity above, which use a field map.
     */
    @FormUrlEncoded
    @POST("DictionaryService/API_getDistrict")
    Call<HttpResult<List<GetDistrictResultBean>>> getDistrict(@Field("json") String json);

    /**
     * 获取预警信息列表
     *
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("WarnService/API_getWaringMessageList")
    Call<HttpResult<List<WARNLIST>>> getWaringMessageList(@Field("json") String json);

    /**
     * Returns raw HttpResult, like the other write-style calls here: the caller can read the
     * wrapper but gets no typed payload.
     */
    @FormUrlEncoded
    @POST("WarnService/API_pushToNewUser")
    Call<HttpResult> pushToNewUser(@Field("json") String json);

    /**
     * 提交反馈
     *
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("FeedbackService/API_subFeedback")
    Call<HttpResult> subFeedBack(@Field("json") String json);

    /**
     * Shares UserService/API_collectionlist with getMyCollectionSheHuiFuWuList and
     * getMyCollectionSheHuiXuQiuList. The three differ only in the bean the reply is parsed into,
     * so the json sent must make the server return rows that fit the chosen bean.
     */
    @FormUrlEncoded
    @POST("UserService/API_collectionlist")
    Call<HttpResult<List<CollectionlistResultBean>>> collectionlist(@Field("json") String json);

    /**
     * Raw HttpResult, so the outcome is read only from the wrapper.
     */
    @FormUrlEncoded
    @POST("UserService/API_updateCollection")
    Call<HttpResult> updateCollection(@Field("json") String json);

    /*
    * 修改用户信息
    * */
    @FormUrlEncoded
    @POST("UserService/modifyUserInfo")
    Call<HttpResult> modifyUserInfo(@Field("json") String json);

    /*
    * 修改人员地址
    * */
    @FormUrlEncoded
    @POST("UserService/API_updateUserAddress")
    Call<HttpResult> modifyUserArea(@Field("json") String json);

    //修改动画时间长短
    @FormUrlEncoded
    @POST("SystemSetService/addMeasure")
    Call<HttpResult> addMeasure(@Field("json") String json);

    /**
     * Posts to API_modifyUserAreaInfo, a different server path from modifyUserArea above, which
     * uses API_updateUserAddress.
     */
    @FormUrlEncoded
    @POST("UserService/API_modifyUserAreaInfo")
    Call<HttpResult> modifyUserAreaInfo(@Field("json") String json);

    /**
     * Posts under DictionaryService, while modifyReport and getReportType below post under
     * ReportService, so these are distinct endpoints.
     */
    @FormUrlEncoded
    @POST("DictionaryService/API_userReport")
    Call<HttpResult> userReport(@Field("json") String json);

    /**
     * Reads the list as AttentionResultBean rows. editUserAttention below posts changes back and
     * gets only a raw HttpResult in reply.
     */
    @FormUrlEncoded
    @POST("UserService/API_getEveryOneAttention")
    Call<HttpResult<List<AttentionResultBean>>> getEveryOneAttention(@Field("json") String json);

    @FormUrlEncoded
    @POST("DictionaryService/API_editUserAttention")
    Call<HttpResult> editUserAttention(@Field("json") String json);

    /**
     * Supplies ReportTypeResultBean rows from ReportService.
     */
    @FormUrlEncoded
    @POST("ReportService/API_getReportType")
    Call<HttpResult<List<ReportTypeResultBean>>> getReportType(@Field("json") String json);

    /**
     * Raw HttpResult. It goes to a different service from userReport, even though both names
     * concern reports.
     */
    @FormUrlEncoded
    @POST("ReportService/API_modifyReport")
    Call<HttpResult> modifyReport(@Field("json") String json);

    /**
     * Deletion returns raw HttpResult, whereas addZidingyiVariety below returns a typed
     * ZidingyiResultBean payload.
     */
    @FormUrlEncoded
    @POST("DictionaryService/API_delVariety")
    Call<HttpResult> deleteZidingyiVariety(@Field("json") String json);

    @FormUrlEncoded
    @POST("DictionaryService/API_addVariety")
    Call<HttpResult<ZidingyiResultBean>> addZidingyiVariety(@Field("json") String json);

    /**
     * 获取作物周期
     *
     * @param url
     * @return
     */
    @GET
    Call<HttpResult<List<CropCycle>>> getCycleByCrop(@Url String url);

    /**
     * 获取作物下的农药
     *
     * @param url
     * @return
     */
    @GET
    Call<HttpResult<List<GetZiDian>>> getCropSupList(@Url String url);

    /**
     * 获取作物问题
     *
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("FaqService/API_getCrop_Problem")
    Call<HttpResult<List<CropProblemResultBean>>> getCrop_Problem(@Field("json") String json);

    /**
     * 获取分类
     *
     * @param url
     * @return
     */
    @GET
    Call<HttpResult<List<GuiGe>>> getFenleiList(@Url String url);

    /**
     * 获取规格
     *
     * @return
     */
    @FormUrlEncoded
    @POST("DictionaryService/getDingDanList")
    Call<HttpResult<List<GuiGe>>> getGuiGeList(@Field("json") String json);

    /**
     * 获取店铺信息
     *
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("DictionaryService/getDingDanList")
    Call<HttpResult<List<GetShopListResult>>> getShopList(@Field("json") String json);

    /**
     * 供应转发
     *
     * @return
     */
    @FormUrlEncoded
    @POST("DialService/API_expendJf")
    Call<HttpResult> sendShop(@Field("json") String json);

    /**
     * 供应转发
     *
     * @return
     */
    @FormUrlEncoded
    @POST("DialService/API_expendJf")
    Call<HttpResult> editShop(@Field("json") String json);

    /**
     * Posts to DialService/API_expendJf, as do sendShop, editShop, getShenHe and renZheng. Since
     * the path is identical, the json string is the only thing that distinguishes these five
     * requests on the server.
     */
    @FormUrlEncoded
    @POST("DialService/API_expendJf")
    Call<HttpResult> expendJf(@Field("json") String json);

    /**
     * updJf and addPrizeRecord type their payload as String, while updPrizeRecord between them
     * returns raw HttpResult. The String is whatever the converter produces for the data field.
     */
    @FormUrlEncoded
    @POST("DialService/updJf")
    Call<HttpResult<String>> updJf(@Field("json") String json);

    @FormUrlEncoded
    @POST("DialService/updPrizeRecord")
    Call<HttpResult> updPrizeRecord(@Field("json") String json);

    @FormUrlEncoded
    @POST("DialService/addPrizeRecord")
    Call<HttpResult<String>> addPrizeRecord(@Field("json") String json);

    /**
     * 获取店铺详情
     *
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("DictionaryService/getDingDanList")
    Call<HttpResult<ShopEditRequest>> getShopDetail(@Field("json") String json);

    /**
     * Returns a single GetUserInfoResultBean rather than a list. Its path,
     * UserService/getUserInfo, has no API_ prefix, unlike most UserService paths here.
     */
    @FormUrlEncoded
    @POST("UserService/getUserInfo")
    Call<HttpResult<GetUserInfoResultBean>> getUserInfo(@Field("json") String json);

    /**
     * 获取审核信息
     *
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("DialService/API_expendJf")
    Call<HttpResult<GetShenHeResult>> getShenHe(@Field("json") String json);

    /**
     * 获取动画设置信息
     *
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("SystemSetService/getMeasure")
    Call<HttpResult<GetMeasureResultBean>> getMeasure(@Field("json") String json);


    /**
     * 获取品种信息通过作物
     */
    @FormUrlEncoded
    @POST("DictionaryService/API_getPinzhongByZw")
    Call<HttpResult<List<GetVarietyResultBean>>> getPinzhongByZw(@Field("json") String json);

    /**
     * Also posts to DialService/API_expendJf and returns raw HttpResult, so only the wrapper
     * reaches the caller.
     */
    @FormUrlEncoded
    @POST("DialService/API_expendJf")
    Call<HttpResult> renZheng(@Field("json") String json);

    /**
     * 获取转发总数
     *
     * @param url
     * @return
     */
    @GET
    Call<HttpResult<ShareNum>> getShareNum(@Url String url);

    /**
     * 修改转发记录
     *
     * @param json
     * @return
     */

    @FormUrlEncoded
    @POST("ShareService/updateShareNum")
    Call<HttpResult> updateShareNum(@Field("json") String json);

    /**
     * 更新用户位置信息
     *
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("UserService/API_updateUserPosition")
    Call<HttpResult> updateUserPosition(@Field("json") String json);

    /**
     * 获取系统消息
     *
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("SystemSetService/API_getPushlogByType")
    Call<HttpResult<List<GetPushlogByTypeResultBean>>> getPushlogByType(@Field("json") String json);

    /**
     * 获取系统消息详情
     *
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("SystemSetService/API_getPushDetails")
    Call<HttpResult<GetPushDetailsResultBean>> getPushDetails(@Field("json") String json);


    /**
     * 获取协议
     *
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("SystemSetService/getContent")
    Call<HttpResult<String>> getContent(@Field("json") String json);

    /**
     * 获取登录页设置
     *
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("SystemSetService/getLoginSet")
    Call<HttpResult<List<GetLoginSetResultBean>>> getLoginSet(@Field("json") String json);

    /**
     * 获取个人投诉
     *
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("DictionaryService/API_getMyReport")
    Call<HttpResult<GettMyReportResultBean>> gettMyReport(@Field("json") String json);

    /**
     * 获取我的奖品
     *
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("DialService/getMyPrizeAll")
    Call<HttpResult<List<ImageTextBean>>> getMyPrizeAll(@Field("json") String json);

    /**
     * 获取服务记录
     *
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("DictionaryService/getDingDanList")
    Call<HttpResult<List<DingDanResultBean>>> getDingDanList(@Field("json") String json);

    /**
     * Shares DictionaryService/getDingDanList with getGuiGeList, getShopList, getShopDetail,
     * getDingDanList, getShopHistoryList, getPingJiaList and getPingJiaDetail. This method expects
     * a single object where most of the others expect lists, so a reply shaped for another of
     * these calls will not fit GetDingDanDetailBean.
     */
    @FormUrlEncoded
    @POST("DictionaryService/getDingDanList")
    Call<HttpResult<GetDingDanDetailBean>> getDingDanDetail(@Field("json") String json);

    /**
     * Posts to PriceService/API_getMyBuyList, while the general list getSheHuiXuQiuList uses
     * FnbService. Both parse their rows into GetSheHuiXuqiuResult.
     */
    @FormUrlEncoded
    @POST("PriceService/API_getMyBuyList")
    Call<HttpResult<List<GetSheHuiXuqiuResult>>> getMySheHuiXuQiuList(@Field("json") String json);

    /**
     * 发布需求列表
     *
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("FnbService/API_getBuyListByPage")
    Call<HttpResult<List<GetSheHuiXuqiuResult>>> getSheHuiXuQiuList(@Field("json") String json);

    /**
     * Detail and list for the same bean come from different services: the detail from SaleService,
     * the list below from FnbService.
     */
    @FormUrlEncoded
    @POST("SaleService/API_getSaleDetails")
    Call<HttpResult<GetSheHuiFuwuResult>> getSheHuiFuWuDetail(@Field("json") String json);

    /**
     * Paged list parsed into GetSheHuiFuwuResult, the same bean that getSheHuiFuWuDetail returns
     * singly.
     */
    @FormUrlEncoded
    @POST("FnbService/API_getSaleListByPage")
    Call<HttpResult<List<GetSheHuiFuwuResult>>> getSheHuiFuWuList(@Field("json") String json);

    /**
     * The detail comes from PriceService, matching getMySheHuiXuQiuList rather than FnbService,
     * which serves the general list.
     */
    @FormUrlEncoded
    @POST("PriceService/API_getBuyDetails")
    Call<HttpResult<GetSheHuiXuqiuResult>> getSheHuiXuqiuDetail(@Field("json") String json);

    /**
     * Same path and result type as getShopList, so only the content of the json string tells the
     * two requests apart.
     */
    @FormUrlEncoded
    @POST("DictionaryService/getDingDanList")
    Call<HttpResult<List<GetShopListResult>>> getShopHistoryList(@Field("json") String json);

    //评价列表
    @FormUrlEncoded
    @POST("DictionaryService/getDingDanList")
    Call<HttpResult<List<Pingjia>>> getPingJiaList(@Field("json") String json);

    /**
     * 获取我的收藏供应
     *
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("UserService/API_collectionlist")
    Call<HttpResult<List<GetSheHuiFuwuResult>>> getMyCollectionSheHuiFuWuList(@Field("json") String json);


    /**
     * 获取我的收藏求购
     *
     * @param json
     * @return
     */
    @FormUrlEncoded
    @POST("UserService/API_collectionlist")
    Call<HttpResult<List<GetSheHuiXuqiuResult>>> getMyCollectionSheHuiXuQiuList(@Field("json") String json);

    /**
     * Single-object counterpart of getPingJiaList on the same getDingDanList path.
     */
    @FormUrlEncoded
    @POST("DictionaryService/getDingDanList")
    Call<HttpResult<GetPingJiaDetail>> getPingJiaDetail(@Field("json") String json);

    /**
     * Raw HttpResult, so the check's outcome must be read from the wrapper's own fields.
     */
    @FormUrlEncoded
    @POST("UserService/API_validNickName")
    Call<HttpResult> validNickName(@Field("json") String json);


}
