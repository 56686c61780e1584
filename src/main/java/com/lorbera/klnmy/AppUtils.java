/*
 * Static helpers built mostly around one private SharedPreferences file named userInfo. Paired
 * getters and setters store consent flags, the selected and the located province, city and
 * district, coordinates, user profile fields, counters and cached home-screen JSON. String getters
 * mostly go through getStringValue, which absorbs a null context and a missing key, and several
 * add a fixed fallback on top. The static shared and editor fields are overwritten on nearly every
 * call; only the cache getters read shared without first assigning it, relying on getCityCacheData
 * having just done so. Other helpers mask phone and ID numbers, build relative time labels,
 * compare dates, convert BD09 to GCJ02 coordinates, check network and storage, and ask the server
 * whether the user is muted.
 */
package com.lorbera.klnmy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lorbera.klnmy.api.data.GPS;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.GetUserInfoRequestBean;
import com.lorbera.klnmy.http.resultBean.GetUserInfoResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.utils.DeviceUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.melvetro.activity.BaseActivity;
import org.melvetro.model.ActivityManagerModel;

import retrofit2.Call;

public class AppUtils {

    private static final String XIEYI = "";
    /**
     * Key names inside the userInfo preferences file. Each getter and setter pair below addresses
     * one key, so changing a key's text strands any value already saved under the old name on
     * installed devices.
     */
    private static final String SC_WIDTH = "SC_WIDTH";
    private static final String SC_HEIGHT = "SC_HEIGHT";
    private static final String UPLOAD_DEV = "UPLOAD_DEV";
    private static final String CURRLON = "currLon";
    private static final String CURRLAT = "currLat";
    private static final String CURR_CITY = " ";
    public static final String CURR_PROVINCE = "currProvince";
    public static final String LOCATION_PROVINCE = "LocationProvince";
    private static final String CURR_DISTRICT = "currDistrict";
    private static final String CURR_TOWN = "currTown";
    private static final String FULLADDR = "currFullAddr";

    private static final String CURR_COUNTRY = "currCountry";
    private static final String CURR_DISTRICT_ID = "currDistrict_id";
    private static final String CURR_TOWN_ID = "currTown_id";
    private static final String CURR_COUNTRY_ID = "currCountry_id";

    private static final String LOCATION_DISTRICT = "LocationDistrict";
    private static final String LOCATION_CITY = "LocationCITY";
    private static final String READ_PHONE_STATE = "READ_PHONE_STATE";
    /**
     * 推送通道号
     */
    private static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String CURR_PROVINCE_GROBLE = "currProvinceGroble";
    private static final String SHOUQUAN = "shouquan";
    private static final String DINGWEI = "dingwei";
    private static final String MAIN_DIS = "mydis";
    private static final String SHOUQUANFIRST = "shouquanfirst";
    private static final String DUXIE = "duxie";
    private static final String FIRST_CITY = "firstCity";
    private static final String FIRST_DISTRICT = "firstDistrict";
    /**
     * 登录用户ID
     */
    private static final String MAIN_UID = "uid";
    private static final String MAIN_SID = "";
    private static final String MAIN_SHENG = "sheng";
    private static final String MAIN_SHI = "";
    private static final String MAIN_XIAN = "xian";
    private static final String MAIN_ZHEN = "zhen";
    private static final String MAIN_CUN = "";
    private static final String MAIN_LOGO = "logo";
    private static final String MAIN_NICK = "nick";
    private static final String MAIN_TYPE = "mytype";
    /**
     * Cache keys that saveHomeCacheData writes together; CACHE_CITY records which city the three
     * JSON blobs were fetched for.
     */
    public static final String CACHE_MARQUEE = "cache_marquee";
    public static final String CACHE_WARNING = "cache_warning";
    public static final String CACHE_ARTICLE = "cache_article";
    public static final String CACHE_CITY = "cache_city";

    private static final String ADD_CROP = "addCrop";// 用户是否添加作物
    private static final String CNT_NEW_FRIEND = "CNT_NEW_FRIEND";
    private static final String CNT_REQ_GROUP = "CNT_REQ_GROUP";

    public static final String BANGSHOU_MAIDIAN = "BANGSHOU_MAIDIAN";
    public static final String FABU_BANGSHOU_MAIDIAN = "FABU_BANGSHOU_MAIDIAN";
    public static final String FABU_BUY_MAIDIAN = "FABU_BUY_MAIDIAN";
    public static final String FABU_MAIDIAN = "FABU_MAIDIAN";
    public static final String FABU_SELL_MAIDIAN = "FABU_SELL_MAIDIAN";
    public static final String FABU_WENTI_MAIDIAN = "FABU_WENTI_MAIDIAN";
    public static final String FABU_XUQIU_MAIDIAN = "FABU_XUQIU_MAIDIAN";
    public static final String FUWU_MAIDIAN = "FUWU_MAIDIAN";
    public static final String GONGYING_MAIDIAN = "GONGYING_MAIDIAN";
    public static final String GONGZUO_MAIDIAN = "";
    public static final String GUANGGAO_MAIDIAN = "GUANGGAO_MAIDIAN";
    public static final String HANGQING_MAIDIAN = "HANGQING_MAIDIAN";
    public static final String NONGSHI_MAIDIAN = "NONGSHI_MAIDIAN";
    public static final String PRE_ID = "";
    public static final String QIANDAO_MAIDIAN = "";
    public static final String QIUGOU_MAIDIAN = "";
    public static final String SOU_MAIDIAN = "SOU_MAIDIAN";
    public static final String XIANGCUN_MAIDIAN = "XIANGCUN_MAIDIAN";
    public static final String ZHIBO_MAIDIAN = "ZHIBO_MAIDIAN";
    public static final String ZHISHI_MAIDIAN = "ZHISHI_MAIDIAN";
    public static final String ZHUANJIA_MAIDIAN = "";
    public static final String ZIXUN_MAIDIAN = "";


    /**
     * Overwritten on nearly every call. The cache getters read shared without assigning it, so
     * they depend on the call just before them having set it to the userInfo file.
     */
    private static SharedPreferences shared;
    private static SharedPreferences.Editor editor;

    /**
     * 功能：获取Manifest中的Meta信息，比如几个key，渠道id等
     *
     * @param mContext 当前上下文
     * @param metaKey  key
     * @return String 对应key的值
     */
    public static String getMetaValue(Context mContext, String metaKey) {
        // Null inputs return null before any PackageManager lookup is made.
        if (mContext == null || metaKey == null) {
            return null;
        }
        Bundle metaData = null;
        String apiKey = null;
        try {
            // GET_META_DATA is required; without it ApplicationInfo.metaData stays null and every
            // key would come back null.
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                // Bundle.getString returns null both for a missing key and for a value stored as
                // another type, such as numeric meta-data, so callers must handle null.
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        // Null when the package lookup failed, the manifest had no metadata, or the key held no
        // string value.
        return apiKey;
    }

    /**
     * 是否同意授权
     *
     * @param context
     * @param xieyi
     */
    public static void setShouQuan(Context context, boolean xieyi) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        // commit writes synchronously on the calling thread; its boolean result is ignored, so a
        // failed write goes unnoticed.
        editor.putBoolean(SHOUQUAN, xieyi).commit();
    }

    /**
     * 获取是否同意
     *
     * @param context
     * @return
     */
    public static boolean getShouQuan(Context context) {
        boolean isXieYi = false;
        try {
            shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            // Defaults to false until setShouQuan has stored a value; a null context lands in the
            // catch and also gives false.
            isXieYi = shared.getBoolean(SHOUQUAN, false);
        } catch (NullPointerException e) {

        }
        return isXieYi;
    }

    public static void setDis(Context context, String xieyi) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        // Stored as free text under MAIN_DIS; getDis returns the getString default while nothing
        // has been saved.
        editor.putString(MAIN_DIS, xieyi).commit();
    }

    public static String getDis(Context context) {
        String isXieYi = "";
        try {
            shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            isXieYi = shared.getString(MAIN_DIS, "");
        } catch (NullPointerException e) {

        }
        return isXieYi;
    }

    /**
     * 首次登陆授权登陆页面
     *
     * @param context
     * @param xieyi
     */
    public static void setShouquanfirst(Context context, boolean xieyi) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putBoolean(SHOUQUANFIRST, xieyi).commit();
    }

    /**
     * 获取首次登陆授权
     *
     * @param context
     * @return
     */
    public static boolean getShouQuanFirst(Context context) {
        boolean isXieYi = false;
        try {
            shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            // Defaults to true, so on a fresh install this reports true until setShouquanfirst
            // stores false.
            isXieYi = shared.getBoolean(SHOUQUANFIRST, true);
        } catch (NullPointerException e) {

        }
        return isXieYi;
    }

    public static boolean getXieYi(Context context) {
        boolean isXieYi = false;
        try {
            shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            // Reads the flag under XIEYI with a false default; a null context is caught and also
            // gives false.
            isXieYi = shared.getBoolean(XIEYI, false);
        } catch (NullPointerException e) {

        }
        return isXieYi;
    }

    public static void setDuXie(Context context, boolean xieyi) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putBoolean(DUXIE, xieyi).commit();
    }

    public static boolean getDuXie(Context context) {
        boolean isXieYi = false;
        try {
            shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            // Default false until setDuXie has stored a value.
            isXieYi = shared.getBoolean(DUXIE, false);
        } catch (NullPointerException e) {

        }
        return isXieYi;
    }

    public static void setXieYi(Context context, boolean xieyi) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putBoolean(XIEYI, xieyi).commit();
    }

    /**
     * 是否首次定位
     *
     * @param context
     * @param xieyi
     */
    public static void setDingwei(Context context, boolean xieyi) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putBoolean(DINGWEI, xieyi).commit();
    }

    /**
     * 获取是否定位
     *
     * @param context
     * @return
     */
    public static boolean getDingwei(Context context) {
        boolean isXieYi = false;
        try {
            shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            // Default false, so before setDingwei runs this reads as not yet done.
            isXieYi = shared.getBoolean(DINGWEI, false);
        } catch (NullPointerException e) {

        }
        return isXieYi;
    }

    public static boolean getReadPhoneState(Context context) {
        boolean isXieYi = false;
        try {
            shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            // Default false until setReadPhoneState stores the outcome.
            isXieYi = shared.getBoolean(READ_PHONE_STATE, false);
        } catch (NullPointerException e) {

        }
        return isXieYi;
    }

    public static void setReadPhoneState(Context context, boolean xieyi) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putBoolean(READ_PHONE_STATE, xieyi).commit();
    }

    public static String getFirstCity(Context context) {
        // Goes through getStringValue, so an unset key and a null context both yield its
        // normalized default rather than null.
        return getStringValue(context, FIRST_CITY);
    }

    /**
     * Passing null to Editor.putString removes the key, so getFirstCity then falls back to the
     * default.
     */
    public static void setFirstCity(Context context, String channelID) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putString(FIRST_CITY, channelID).commit();
    }

    public static String getFirstDistrict(Context context) {
        return getStringValue(context, FIRST_DISTRICT);
    }

    public static void setFirstDistrict(Context context, String channelID) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        // Log.e throws NullPointerException for a null message, so a null value fails here before
        // anything is stored; setChannelId has the same order.
        Log.e("Push_ChannelId", channelID);
        editor.putString(FIRST_DISTRICT, channelID).commit();
    }

    public static String getChannelId(Context context) {
        return getStringValue(context, CHANNEL_ID);
    }

    public static void setChannelId(Context context, String channelID) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        Log.e("Push_ChannelId", channelID);
        editor.putString(CHANNEL_ID, channelID).commit();
    }

    /**
     * 隐藏手机号中间四位
     *
     * @return
     */
    public static String hidePhone(String phone) {
        // Only input of exactly 11 characters is masked; null, empty or other lengths come back
        // unchanged.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return phone;
        }
        // Keeps the first three and last four characters: 12345678901 becomes 123****8901.
        return phone.substring(0, 3) + "****" + phone.substring(7, 11);
    }

    public static void setAddCrop(Context context, String channelID) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putString(ADD_CROP, channelID).commit();
    }

    public static String getAddCrop(Context context) {
        return getStringValue(context, ADD_CROP);
    }

    /**
     * 监听用户是否被禁言
     *
     * @param activity
     * @param listener
     */
    public static void checkUserListener(final BaseActivity activity, final UserDoListener listener) {
        // The request carries the session uid, the selected city from getCurrCity and the device
        // id. The reply arrives later on the listener, so the guarded action runs asynchronously,
        // not before this method returns.
        RetrofitClient.getInstance().getUserInfo(activity, new GetUserInfoRequestBean(
                SESSION.getInstance().uid, "", getCurrCity(activity), DeviceUtils.getUniqueId(activity)), new OnHttpResultListener<HttpResult<GetUserInfoResultBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetUserInfoResultBean>> call, HttpResult<GetUserInfoResultBean> result) {
                if (result.isSuccessful()) {
                    // Only status 0 runs listener.doListener. Statuses 1 and 2 report a 72-hour or
                    // a permanent mute, and 3 or any other value shows an error without running
                    // the action.
                    switch (result.getData().getAccount_status()) {
                        case 0:
                            listener.doListener();
                            break;
                        case 1:
                            activity.errorMsg("您已被禁言72小时");
                            break;

                        case 2:
                            activity.errorMsg("您已被永久禁言");
                            break;
                        case 3:
                            activity.errorMsg("");
                            break;
                        default:
                            activity.errorMsg("由于未知原因，您无法进行操作");
                            break;
                    }
                } else {
                    // A reply the server marks unsuccessful shows the server's own message instead
                    // of running the action.
                    activity.errorMsg(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GetUserInfoResultBean>> call, Throwable t) {
                // Network or conversion failures also block the action and only show an error.
                activity.errorMsg("");
            }
        });
    }

    /**
     * Action guarded by checkUserListener. Retrofit invokes onResponse at most once per call, so
     * it runs at most once per check and only for an account with status 0.
     */
    public interface UserDoListener {
        void doListener();
    }


    /**
     * 计算日期间隔天数
     */
    public static long dateDiff(String startTime, String endTime, String format) {
        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat(format);
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long nh = 1000 * 60 * 60;// 一小时的毫秒数
        long nm = 1000 * 60;// 一分钟的毫秒数
        long ns = 1000;// 一秒钟的毫秒数
        long diff;
        long day = 0;
        // 获得两个时间的毫秒时间差异
        try {
            // Both strings are parsed with the caller's pattern; a ParseException skips to the
            // final return of 0.
            diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            // Integer division truncates toward zero: a 36-hour gap gives 1, a gap of 20 hours or
            // of minus 20 hours gives 0, and minus 36 hours gives -1.
            day = diff / nd;// 计算差多少天
            long hour = diff % nd / nh;// 计算差多少小时
            long min = diff % nd % nh / nm;// 计算差多少分钟
            long sec = diff % nd % nh % nm / ns;// 计算差多少秒
            // 输出结果
            System.out.println("" + day + "" + hour + "" + min + "" + sec + "");
            // Mapping: one day or more returns the count, 0 is raised to 1, and a negative count
            // returns 0. So 20 hours reports 1, while minus 36 hours reports 0.
            if (day >= 1) {
                return day;
            } else if (day == 0) {
                return 1;
            } else {
                return 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 比较两个yyyy-MM-dd格式的日期
     *
     * @return 前者较晚返回1，较早返回-1，否则返回0
     */
    public static int compare_date(String DATE1, String DATE2) {
        // DateFormat.parse reads from the start and need not consume the whole text, so a trailing
        // time after the date is ignored.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("");
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("");
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Reached only after a parse failure, which therefore cannot be told apart from equal
        // dates.
        return 0;
    }


    public static void getLocationdata(LatLng loatlatlng) {
        // Starts an asynchronous reverse geocode for the point. The listener is registered before
        // reverseGeoCode so that the result has a receiver when it arrives.
        GeoCoder geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                } else {
                    ArrayList<PoiInfo> list = (ArrayList<PoiInfo>) result.getPoiList();
                }
            }

            // 地理编码查询结果回调函数
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                }
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(loatlatlng));

    }

    public static String getCurrCity(Context context) {
        // The selected city. The located city lives under the separate LOCATION_CITY key, and a
        // missing or empty value is replaced by a fixed fallback literal.
        String city = getStringValue(context, CURR_CITY);
        if (TextUtils.isEmpty(city)) {
            city = "";
        }
        return city;
    }

    public static String getLocationCity(Context context) {
        String city = getStringValue(context, LOCATION_CITY);
        if (TextUtils.isEmpty(city)) {
            city = "";
        }
        return city;
    }

    /**
     * Writes the selected city, which checkUserListener and getFullAddr read. setLocaitonCity
     * writes the located city, which the cache getters and uploadLon compare against.
     */
    public static void setCurrCity(Context context, String channelID) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putString(CURR_CITY, channelID).commit();
    }

    public static void setLocaitonCity(Context context, String channelID) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putString(LOCATION_CITY, channelID).commit();
    }

    /**
     * Selected province; setLocationProvince below keeps the located one separately, mirroring the
     * city pair.
     */
    public static void setCurrProvince(Context context, String channelID) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putString(CURR_PROVINCE, channelID).commit();
    }

    public static void setLocationProvince(Context context, String channelID) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putString(LOCATION_PROVINCE, channelID).commit();
    }

    public static String getCurrProvince(Context context) {
        String city = getStringValue(context, CURR_PROVINCE);
        if (TextUtils.isEmpty(city)) {
            // Falls back to the Inner Mongolia region name, so callers never receive an empty
            // province.
            city = "内蒙古自治区";
        }
        return city;
    }

    public static String getLocationProvince(Context context) {
        String city = getStringValue(context, LOCATION_PROVINCE);
        if (TextUtils.isEmpty(city)) {
            city = "内蒙古自治区";
        }
        return city;
    }

    public static String getCurrDistrict(Context context) {
        String city = getStringValue(context, CURR_DISTRICT);
        if (TextUtils.isEmpty(city)) {
            city = "";
        }
        return city;
    }

    public static String getCurrTown(Context context) {
        // Unlike the district and city getters, this adds no fallback beyond what getStringValue
        // returns.
        return getStringValue(context, CURR_TOWN);
    }

    public static String getCurrCountry(Context context) {
        return getStringValue(context, CURR_COUNTRY);
    }

    public static String getCurrDistrictId(Context context) {
        return getStringValue(context, CURR_DISTRICT_ID);
    }

    public static String getCurrTownId(Context context) {
        return getStringValue(context, CURR_TOWN_ID);
    }

    public static String getCurrCountryId(Context context) {
        return getStringValue(context, CURR_COUNTRY_ID);
    }

    public static String getLocationDistrict(Context context) {
        String city = getStringValue(context, LOCATION_DISTRICT);
        if (TextUtils.isEmpty(city)) {
            city = "";
        }
        return city;
    }

    public static void setCurrDistrict(Context context, String district) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putString(CURR_DISTRICT, district).commit();
    }

    public static void setCurrTown(Context context, String district) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putString(CURR_TOWN, district).commit();
    }

    public static void setCurrCountry(Context context, String district) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putString(CURR_COUNTRY, district).commit();
    }

    public static void setCurrDistrictId(Context context, String district) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putString(CURR_DISTRICT_ID, district).commit();
    }

    public static void setCurrTownId(Context context, String district) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putString(CURR_TOWN_ID, district).commit();
    }

    public static void setCurrCountryId(Context context, String district) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putString(CURR_COUNTRY_ID, district).commit();
    }


    /**
     * Located district; uploadLon and uploadLat require it to match the district they are given.
     */
    public static void setLocationDistrict(Context context, String district) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putString(LOCATION_DISTRICT, district).commit();
    }

    public static String getCurrLon(Context context) {
        // Reads through FarmingApp.getInstance() rather than through the context argument.
        String lon = getStringValue(FarmingApp.getInstance(), CURRLON);
        if (lon == null || "".equals(lon)) {
            lon = "";
        }
        return lon;
    }

    public static double getCurrLonDouble(Context context) {
        String lon = getCurrLon(FarmingApp.getInstance());
        if (lon == null || "".equals(lon)) {
            lon = "";
        }
        // Double.parseDouble throws NumberFormatException for any stored text that is not a
        // number.
        return Double.parseDouble(lon);
    }

    public static void setCurrLon(Context context, double lon) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        // Stored as text by concatenation, so 111.65 is saved as 111.65 and read back through
        // Double.parseDouble.
        editor.putString(CURRLON, lon + "").commit();
    }

    public static void setCurrFullAddr(Context context, String fullAddr) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        // Concatenation turns a null fullAddr into the four-character text null instead of
        // removing the key.
        editor.putString(FULLADDR, fullAddr + "").commit();
    }

    public static String getFullAddrs(Context context) {
        return getStringValue(context, FULLADDR);
    }

    public static String getCurrLat(Context context) {
        String lat = getStringValue(FarmingApp.getInstance(), CURRLAT);
        if (lat == null || "".equals(lat)) {
            lat = "";
        }
        return lat;
    }

    public static double getCurrLatDouble(Context context) {
        String lat = getCurrLat(FarmingApp.getInstance());
        if (lat == null || "".equals(lat)) {
            lat = "";
        }
        // Same parsing as getCurrLonDouble: text that is not a number throws
        // NumberFormatException.
        return Double.parseDouble(lat);
    }

    public static void setCurrLat(Context context, double lat) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putString(CURRLAT, lat + "").commit();
    }

    public static float uploadLon(Context context, String province, String city,
                                  String discirction) {
        float lon;
        // province, city and discirction must be non-null, since equals is called on them. The
        // current longitude is reported only when all three match the located region; otherwise 0
        // is returned.
        if (province.equals(getLocationProvince(context))
                && city.equals(getLocationCity(context))
                && discirction.equals(getLocationDistrict(context))) {
            DecimalFormat decimalFormat = new DecimalFormat("");
            String p = decimalFormat.format(getCurrLonDouble(context));
            lon = Float.parseFloat(p);
        } else {
            lon = 0;
        }
        return lon;
    }


    public static float uploadLat(Context context, String province, String city,
                                  String discirction) {
        float lat;
        // Mirror of uploadLon for latitude, gated by the same three-way match against the located
        // province, city and district.
        if (province.equals(getLocationProvince(context))
                && city.equals(getLocationCity(context))
                && discirction.equals(getLocationDistrict(context))) {
            DecimalFormat decimalFormat = new DecimalFormat("");
            String p = decimalFormat.format(getCurrLatDouble(context));
            lat = Float.parseFloat(p);
        } else {
            lat = 0;
        }
        return lat;
    }

    /**
     * 获取当前选择的省市区拼接地址
     */
    public static String getFullAddr(Context context) {
        // Joins the three parts with no separator, using each getter's fallback for any part that
        // is unset.
        return getCurrProvince(context) + getCurrCity(context)
                + getCurrDistrict(context);
    }

    /**
     * 获取定位得到的省市区拼接地址
     */
    public static String getFullLocationAddr(Context context) {
        // Same concatenation over the located values, so it differs from getFullAddr only after
        // the user has picked another region.
        return getLocationProvince(context) + getLocationCity(context)
                + getLocationDistrict(context);
    }

    public static void setUploadDev(Context context, boolean bUploaded) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putBoolean(UPLOAD_DEV, bUploaded).commit();
    }

    public static boolean getUploadDev(Context context) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Defaults to false until setUploadDev records that the upload was done.
        return shared.getBoolean(UPLOAD_DEV, false);
    }

    /**
     * 根据key获取user属性的值
     */
    public static String getMyId(Context context) {
        // An empty or missing uid is normalized here; isLogin tests the same key directly.
        String uid = getStringValue(context, MAIN_UID);
        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }
        return uid;
    }

    /**
     * 根据key获取user属性的值
     */
    public static String getMySId(Context context) {
        String sid = getStringValue(context, MAIN_SID);
        if (TextUtils.isEmpty(sid)) {
            sid = "";
        }
        return sid;
    }


    public static String getMyLogo(Context context) {
        String logo = getStringValue(context, MAIN_LOGO);
        if (TextUtils.isEmpty(logo)) {
            logo = "";
        }
        return logo;
    }

    public static String getMainSheng(Context context) {
        String logo = getStringValue(context, MAIN_SHENG);
        if (TextUtils.isEmpty(logo)) {
            logo = "";
        }
        return logo;
    }

    public static String getMainShi(Context context) {
        String logo = getStringValue(context, MAIN_SHI);
        if (TextUtils.isEmpty(logo)) {
            logo = "";
        }
        return logo;
    }

    public static String getMainXian(Context context) {
        String logo = getStringValue(context, MAIN_XIAN);
        if (TextUtils.isEmpty(logo)) {
            logo = "";
        }
        return logo;
    }

    public static String getMainZhen(Context context) {
        String logo = getStringValue(context, MAIN_ZHEN);
        if (TextUtils.isEmpty(logo)) {
            logo = "";
        }
        return logo;
    }

    public static String getMainCun(Context context) {
        String logo = getStringValue(context, MAIN_CUN);
        if (TextUtils.isEmpty(logo)) {
            logo = "";
        }
        return logo;
    }

    public static String getMyNick(Context context) {
        String logo = getStringValue(context, MAIN_NICK);
        if (TextUtils.isEmpty(logo)) {
            logo = "";
        }
        return logo;
    }

    /**
     * 获取当前用户类型值
     */
    public static int getMyType(Context context) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Defaults to 0 when unset; if a non-int value is stored under this key, SharedPreferences
        // throws ClassCastException.
        int logo = shared.getInt(MAIN_TYPE, 0);
        return logo;
    }

    public static void saveMyLogo(Context context, String logo) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        // Writes only MAIN_LOGO; getMyLogo reads it back with its own empty-value fallback.
        editor.putString(MAIN_LOGO, logo).commit();
    }

    public static boolean isLogin(Context context) {
        // Login is inferred solely from a non-empty stored uid; no server session is checked.
        return !TextUtils.isEmpty(getStringValue(context, MAIN_UID));
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScWidth(Context context) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Defaults to 500 until setScWidth stores a measured width; getScHeight uses the same
        // default.
        int width = shared.getInt(SC_WIDTH, 500);
        return width;
    }

    public static void setScWidth(Context context, int width) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putInt(SC_WIDTH, width).commit();
    }

    public static int getScHeight(Context context) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        int height = shared.getInt(SC_HEIGHT, 500);
        return height;
    }

    public static void setScHeight(Context context, int height) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putInt(SC_HEIGHT, height).commit();
    }

    public static int getCntNewFriend(Context context) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Defaults to 0 until setCntNewFriend stores a count.
        int cnt = shared.getInt(CNT_NEW_FRIEND, 0);
        return cnt;
    }

    public static void setCntNewFriend(Context context, int cnt) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putInt(CNT_NEW_FRIEND, cnt).commit();
    }

    /**
     * 获取群组请求数
     */
    public static int getCntReqGroup(Context context) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        int cnt = shared.getInt(CNT_REQ_GROUP, 0);
        return cnt;
    }

    /**
     * 设置群组请求数
     */
    public static void setCntReqGroup(Context context, int cnt) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putInt(CNT_REQ_GROUP, cnt).commit();
    }

    /**
     * 根据key获取属性的值
     */
    public static String getStringValue(Context context, String key) {
        // Initial value returned when the context is null, because the NullPointerException thrown
        // by getSharedPreferences is caught.
        String val = "";
        try {
            shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            // A missing key yields the given default. A key holding a non-string value throws
            // ClassCastException, which the catch below does not handle.
            val = shared.getString(key, "");
            // Guards against a null result so callers can call methods such as equals on the
            // value.
            if (val == null) {
                val = "";
            }
        } catch (NullPointerException e) {
        }
        return val;
    }

    /**
     * 根据key将值保存到本地
     */
    static void setStringValue(Context context, String key, String value) {
        // Package-private writer for arbitrary keys; it commits synchronously like the typed
        // setters.
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        editor.putString(key, value).commit();
    }

    /**
     * 将电话号码中间部分替换为****
     */
    public static String getPhoneWithStar(String phonenum) {
        String result;
        if (TextUtils.isEmpty(phonenum)) {
            result = "";
        } else {
            // Keeps everything before the last eight characters, masks the next four and keeps the
            // last four. Eleven characters give 123****8901, nine give 1****6789, and anything
            // shorter than nine comes back unchanged.
            int len = phonenum.length();
            if (len < 9) {
                result = phonenum;
            } else {
                result = phonenum.substring(0, len - 8) + "****"
                        + phonenum.substring(len - 4);
            }
        }
        return result;
    }

    /**
     * 将身份证号中间部分替换为****
     *
     * @param idCard
     * @return
     */
    public static String getIdcardWithStar(String idCard) {
        String result;
        if (TextUtils.isEmpty(idCard)) {
            result = "";
        } else {
            // Same split as getPhoneWithStar but allowed from length 8. An 18-character ID keeps
            // 10 leading and 4 trailing characters around four stars, and an 8-character input
            // becomes four stars followed by its last four.
            int len = idCard.length();
            if (len < 8) {
                result = idCard;
            } else {
                result = idCard.substring(0, len - 8) + "****"
                        + idCard.substring(len - 4);
            }

        }
        return result;
    }

    /**
     * 判断手机号是否是合法手机号
     *
     * @param mobiles 手机号
     * @return
     */
    public static boolean isMobileNum(String mobiles) {
        boolean flag = true;
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(mobiles);
        // True only for 11 characters that start with 1 and whose second character is not 0, 1 or
        // 2: a number beginning 13 passes, one beginning 12 fails.
        if ((mobiles != null) && (mobiles.length() == 11)) {
            String first = mobiles.substring(0, 1);
            String second = mobiles.substring(1, 2);
            if (first.equals("1")) {
                if (second.equals("0") || second.equals("1")
                        || second.equals("2")) {
                    flag = false;
                }
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 验证固话格式
     */
    public static boolean checkTelephone(String phone) {
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(phone);
        // Matcher.matches requires the whole string to match, not just a substring.
        return m.matches();
    }


    /**
     * 中文名
     */
    public static boolean isChineseName(String name) {

        // String.matches also tests the entire name, not a part of it.
        return name.matches("");
    }

    /**
     * 检查字符串中是否不含受限字符
     */
    public static boolean compileExChar(String text) {
        String limitEx = "";
        Pattern pattern = Pattern.compile(limitEx);
        Matcher m = pattern.matcher(text);
        // find scans for any occurrence, so a single restricted character anywhere makes the
        // result false.
        return !m.find();
    }

    /**
     * 测试APP是否在前台运行
     */
    public static boolean isAppRunningForeground(Context context) {
        // True while ActivityManagerModel.foregroundActivityList has any entry; the answer is only
        // as current as that shared list.
        return ActivityManagerModel.foregroundActivityList.size() > 0;
    }

    /**
     * 将百度BD09坐标转换为GCJ02坐标
     */
    public static GPS bd09_To_Gcj02(double bd_lat, double bd_lon) {

        // Removes the fixed BD09 offsets from longitude and latitude before converting to polar
        // form.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;

        // Radius less a small sine correction based on latitude; the angle below gets a matching
        // cosine correction based on longitude.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI);

        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI);

        // Back to Cartesian: longitude from the cosine and latitude from the sine of the corrected
        // angle. GPS is constructed with latitude first.
        double gg_lon = z * Math.cos(theta);

        double gg_lat = z * Math.sin(theta);

        return new GPS(gg_lat, gg_lon);

    }

    /**
     * 判断sd卡是否存在，并且可用
     */
    public static boolean isExitsSdcard() {

        // True only for MEDIA_MOUNTED; a read-only mount reports a different state and gives
        // false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            return true;

        }

        return false;

    }

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Throws ActivityNotFoundException when no installed app can handle the URI.
        context.startActivity(intent);
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds up, not to nearest: 10 dp at density 2.75 is 27.5 and returns 28.
        return (int) Math.ceil(dpValue * scale);
    }

    public static String time(String time) {
        // Incoming text must follow this pattern. A ParseException is caught below, leaving
        // display at its initial value.
        String pattern = "yyyy-MM-dd HH:mm:ss";
        String display = "";
        int tMin = 60 * 1000;
        int tHour = 60 * tMin;
        int tDay = 24 * tHour;
        // Empty or null input returns at once without parsing.
        if (TextUtils.isEmpty(time)) {
            return display;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date tDate = sdf.parse(time);
            Date today = new Date();
            SimpleDateFormat thisYearDf = new SimpleDateFormat("yyyy");
            SimpleDateFormat todayDf = new SimpleDateFormat("yyyy-MM-dd");
            // thisYear is midnight on January 1 of the current year, obtained by formatting now as
            // yyyy and parsing it back.
            Date thisYear = new Date(thisYearDf.parse(thisYearDf.format(today))
                    .getTime());
            // Despite the name, yesterday holds midnight at the start of the current day;
            // beforeYes is midnight one day earlier.
            Date yesterday = new Date(todayDf.parse(todayDf.format(today))
                    .getTime());
            Date beforeYes = new Date(yesterday.getTime() - tDay);

            if (tDate != null) {
                SimpleDateFormat halfDf = new SimpleDateFormat("");
                // Negative for timestamps in the future, so those take the under-a-minute branch.
                long dTime = today.getTime() - tDate.getTime();
                // Branches are tested in order: before this year, under a minute, under an hour,
                // today, the previous day, then the day count or the absolute format.
                if (tDate.before(thisYear)) { // 跨年
                    display = new SimpleDateFormat("").format(tDate);
                } else if (dTime < tMin) {
                    display = "刚刚";
                } else if (dTime < tHour) {
                    // dTime / tMin is long division and already truncates, so 150 seconds yields
                    // 2.
                    display = (int) Math.ceil(dTime / tMin) + "";
                } else if (dTime < tDay && tDate.after(yesterday)) {
                    // Only for times since midnight today that are at least an hour old: 5.5 hours
                    // yields 5.
                    display = (int) Math.ceil(dTime / tHour) + "";
                } else if (tDate.after(beforeYes) && tDate.before(yesterday)) {
                    display = "" + new SimpleDateFormat("").format(tDate);
                } else {
                    // Whole days, truncated: 3 days 20 hours gives 3. Seven or more days switch to
                    // the halfDf format.
                    long days = dTime / (24 * 60 * 60 * 1000);
                    if (days < 7) {
                        display = (int) Math.ceil(days) + "";
                    } else {
                        display = halfDf.format(tDate);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return display;
    }

    /**
     * Same branch order as time, except that earlier years use yyyy-MM-dd HH:mm, and anything this
     * year older than the previous day always uses halfDf, never a day count.
     */
    public static String time1(String time) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        String display = "";
        int tMin = 60 * 1000;
        int tHour = 60 * tMin;
        int tDay = 24 * tHour;
        if (TextUtils.isEmpty(time)) {
            return display;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date tDate = sdf.parse(time);
            Date today = new Date();
            SimpleDateFormat thisYearDf = new SimpleDateFormat("yyyy");
            SimpleDateFormat todayDf = new SimpleDateFormat("yyyy-MM-dd");
            Date thisYear = new Date(thisYearDf.parse(thisYearDf.format(today))
                    .getTime());
            Date yesterday = new Date(todayDf.parse(todayDf.format(today))
                    .getTime());
            Date beforeYes = new Date(yesterday.getTime() - tDay);

            if (tDate != null) {
                SimpleDateFormat halfDf = new SimpleDateFormat("");
                long dTime = today.getTime() - tDate.getTime();
                if (tDate.before(thisYear)) { // 跨年
                    display = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(tDate);
                } else if (dTime < tMin) {
                    display = "刚刚";
                } else if (dTime < tHour) {
                    display = (int) Math.ceil(dTime / tMin) + "";
                } else if (dTime < tDay && tDate.after(yesterday)) {
                    display = (int) Math.ceil(dTime / tHour) + "";
                } else if (tDate.after(beforeYes) && tDate.before(yesterday)) {
                    display = "" + new SimpleDateFormat("").format(tDate);
                } else {
                    long days = dTime / (24 * 60 * 60 * 1000);
                    display = halfDf.format(tDate);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return display;
    }

    /* 加密 */
    public static String encode(String openid) {
        String x = "";
        Format format = new SimpleDateFormat("");
        String y = format.format(new Date());
        // insert(2, …) needs at least 2 characters and insert(17, …) needs at least 17 characters
        // already in the buffer, or StringIndexOutOfBoundsException is thrown. A null openid is
        // appended as the text null.
        String enrombyte = new StringBuffer().append(openid).insert(2, x)
                .insert(17, y).toString();
        char[] chars = enrombyte.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // XOR with 0x74 flips fixed bits of each char; applying the same XOR again restores
            // the original character.
            chars[i] = (char) (chars[i] ^ 0x74);
        }
        return new String(chars).replaceAll("", "vip").replaceAll("", "");
    }

    /**
     * True only when the current moment, at the pattern's precision, is strictly later than the
     * parsed str1.
     */
    public static boolean isDateOneBigger(String str1) {
        boolean isBigger = false;
        SimpleDateFormat sdf = new SimpleDateFormat("");
        Date dt1 = null;
        Date dt2 = null;
        try {
            // Formatting now and parsing it back truncates the current time to the pattern's
            // precision, so both sides compare at the same granularity.
            dt1 = sdf.parse(sdf.format(new Date()));
            dt2 = sdf.parse(str1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Equal values give false; only a strictly later current date gives true.
        if (dt1.getTime() > dt2.getTime()) {
            isBigger = true;
        } else if (dt1.getTime() <= dt2.getTime()) {
            isBigger = false;
        }
        return isBigger;
    }

    /* 名字加 星 */
    public static String getXing(String text) {
        String result = "";
        // One asterisk per character, so the result has the input's length: a three-character name
        // becomes ***.
        for (int i = 0; i < text.length(); i++) {
            result += "*";
        }
        return result;
    }

    public static void saveHomeCacheData(Context context, String marqueeJson,
                                         String warningJson, String articlesJson, String cacheDataFrom) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // All four puts share one editor and one commit, so the city tag and the three JSON
        // strings are persisted together.
        editor = shared.edit();
        editor.putString(CACHE_CITY, cacheDataFrom);
        editor.putString(CACHE_MARQUEE, marqueeJson);
        editor.putString(CACHE_WARNING, warningJson);
        editor.putString(CACHE_ARTICLE, articlesJson).commit();
    }

    public static String getCityCacheData(Context context) {
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Returns the city that the cached JSON belongs to, as stored by saveHomeCacheData.
        return shared.getString(CACHE_CITY, "");
    }

    public static String getMarqueeCacheData(Context context) {
        // shared here was just set by getCityCacheData and getLocationCity, both pointing at
        // userInfo. The cached JSON is returned only while the cache's city equals the located
        // city; otherwise the literal fallback is returned. The warning and article getters below
        // follow the same rule.
        return getCityCacheData(context).equals(getLocationCity(context)) ? shared.getString(
                CACHE_MARQUEE, "")
                : "";
    }

    public static String getWarningCacheData(Context context) {
        return getCityCacheData(context).equals(getLocationCity(context)) ? shared.getString(
                CACHE_WARNING, "")
                : "";
    }

    public static String getArticleCacheData(Context context) {
        return getCityCacheData(context).equals(getLocationCity(context)) ? shared.getString(
                CACHE_ARTICLE, "")
                : "";
    }

    /**
     * 判断网络是否可用
     *
     * @param context
     * @return 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        // Obtains the service through the application context rather than the caller's context.
        ConnectivityManager manager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            // isAvailable tells whether connectivity on the active network is possible; it does
            // not test that a server is actually reachable.
            if (networkinfo != null && networkinfo.isAvailable()) {
                result = true;
            }
        }
        return result;
    }
    public static String getSourceApkPath(Context context, String packageName) {
        String appDir = null;
        if (!TextUtils.isEmpty(packageName)) {
            try{
                // Flags 0 suffice, since only sourceDir is read from the returned ApplicationInfo.
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                appDir = appInfo.sourceDir;
            }catch(PackageManager.NameNotFoundException e){
                e.printStackTrace();
            }
        }
        // Null for an empty package name or a package that is not installed.
        return appDir;
    }

}
