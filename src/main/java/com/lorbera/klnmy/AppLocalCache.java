/*
 * Persists small pieces of app state (login token, server URL, account and merchant fields,
 * location, message and polling settings, and daily weather readings) as key/value entries in one
 * private SharedPreferences file named "klnmy". Every accessor goes through getSharedPreferences,
 * and each setter writes its entries and calls commit, so the value is on disk when the call
 * returns. Absent keys yield a per-key default, and those defaults differ: some strings fall back
 * to "", others to "nothing", and ints to -1. The weather setters write only during daytime hours,
 * and saveWeatherCode() with no arguments fills a code-to-text table that getWeather reads back.
 */
package com.lorbera.klnmy;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * All members are static; the only shared state is the preferences file itself, so every caller in
 * the process sees the same values.
 */
public class AppLocalCache {
    /**
     * Same text as the literal key used by saveToken and getToken, so code using this constant
     * reaches the same entry.
     */
    public static final String CACHE_KEY_TOKEN = "token";
    /**
     * Same text as the literal key used by saveUrl and getUrl.
     */
    public static final String CACHE_KEY_URL = "url";
    /**
     * Key read by isGuideReaded and written by setGuideReaded.
     */
    public static final String IS_GUIDE_READED = "is_guide_readed";
    /**
     * Key for getPollingInterval and savePollingInterval; the stored value is an int.
     */
    public static final String POLLING_INTERVAL = "polling_interval";
    /**
     * The factor 60 * 1000 makes the unit milliseconds: 60000 is returned when no interval has
     * been saved.
     */
    public static final int DEFAULT_POLLING_INTERVAL = 60 * 1000; // 消息轮询时间间隔， 默认一分钟
    /**
     * Resolves the file by name on every call; Android returns the same SharedPreferences instance
     * for the same name, so all methods share one in-memory map. The cast requires
     * FarmingApp.getAppContext() to return a FarmingApp, otherwise a ClassCastException is thrown
     * here.
     */
    private static SharedPreferences getSharedPreferences() {
        return ((FarmingApp)FarmingApp.getAppContext()).getSharedPreferences("klnmy", Activity.MODE_PRIVATE);
    }

    public static void saveLongitude(String longitude) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("longitude" , longitude);
        // commit blocks until the write reaches storage; every setter below follows the same
        // edit-put-commit pattern.
        editor.commit();
    }

    public static void saveLatitude(String latitude) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("latitude" , latitude);
        editor.commit();
    }

    public static void saveToken(String token) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        // Stored under "token", the same key CACHE_KEY_TOKEN names.
        editor.putString("token" , token);
        editor.commit();
    }

    public static void saveUrl(String url) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("url" , url);
        editor.commit();
    }

    public static String getUrl() {
        SharedPreferences pref = getSharedPreferences();
        // Returns "" when no URL has been saved, unlike getToken, which falls back to "nothing".
        return pref.getString("url", "");
    }

    public static String getLongitude() {
        SharedPreferences pref = getSharedPreferences();
        // Location is kept as text, so callers must parse it; "" means nothing was saved.
        return pref.getString("longitude", "");
    }

    public static String getLatitude() {
        SharedPreferences pref = getSharedPreferences();
        return pref.getString("latitude", "");
    }

    public static void saveRegionId(int regionId) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        // Stored as an int; getRegionId returns -1 until this has run.
        editor.putInt("regionId" , regionId);
        editor.commit();
    }

    public static void saveUserName(String userName) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("userName" , userName);
        editor.commit();
    }

    public static void saveExperts(boolean isExperts) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        // getIsExpert returns false until this has stored a value.
        editor.putBoolean("isExperts", isExperts);
        editor.commit();
    }

    public static void saveNicheng(String nicheng) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        // Written under "userNicheng", which getExpertsNicheng reads back, falling back to
        // "nothing".
        editor.putString("userNicheng", nicheng);
        editor.commit();
    }
    public static int getAdvetId(){
        SharedPreferences pref = getSharedPreferences();
        // Reads "userAdvertId" with -1 when absent; saveAdvertImage writes the different key
        // "userAdvert", so it does not change this value.
        return pref.getInt("userAdvertId", -1);
    }
    public static void saveAdvertImage(String advert) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("userAdvert", advert);
        editor.commit();
    }
    //获取代理商id
    public static String getShangHuId(){
        SharedPreferences pref = getSharedPreferences();
        return pref.getString("shanghu", "");
    }
    //保存代理商id
    public static void saveShangHu(String id) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("shanghu", id);
        editor.commit();
    }

    public static void clearShangHuId() {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        // After this commit, getShangHuId returns "" again.
        editor.remove("shanghu");
        editor.commit();
    }



    public static void clearShangHuShouQuan() {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        // After this commit, getShangHuShouQuan returns "".
        editor.remove("shanghuShouQuan");
        editor.commit();
    }

    //获取代理商授权号
    public static String getShangHuShouQuan(){
        SharedPreferences pref = getSharedPreferences();
        return pref.getString("shanghuShouQuan", "");
    }
    //保存代理商授权号
    public static void saveShangHuShouQuan(String id) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("shanghuShouQuan", id);
        editor.commit();
    }

    public static String getUserAdvert(){
        SharedPreferences pref = getSharedPreferences();
        // Falls back to "nothing", not "", so callers test for that text to detect a missing
        // value.
        return pref.getString("userAdvert","nothing");
    }

    public static void saveWel(String wel) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("userWel",wel);
        editor.commit();
    }

    public static void saveWelId(int id) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        // Int counterpart of saveWel; getUserWelId returns -1 when absent.
        editor.putInt("userWelId",id);
        editor.commit();
    }

    public static void savePassword(String password) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("password" , password);
        editor.commit();
    }

    public static String getToken(){
        SharedPreferences pref = getSharedPreferences();
        // A missing token reads as "nothing", so an empty-string check alone does not detect it.
        return pref.getString("token", "nothing");
    }

    public static int getRegionId(){
        SharedPreferences pref = getSharedPreferences();
        // -1 marks a region that was never saved.
        return pref.getInt("regionId", -1);
    }

    public static String getUserName(){
        SharedPreferences pref = getSharedPreferences();
        return pref.getString("userName", "");
    }

    public static int getUserWelId(){
        SharedPreferences pref = getSharedPreferences();
        return pref.getInt("userWelId", -1);
    }

    public static String getUserWel() {
        SharedPreferences pref = getSharedPreferences();
        return pref.getString("userWel", "nothing");
    }

    public static String getExpertsNicheng() {
        SharedPreferences pref = getSharedPreferences();
        return pref.getString("userNicheng", "nothing");
    }

    public static boolean getIsExpert() {
        SharedPreferences pref = getSharedPreferences();
        return pref.getBoolean("isExperts", false);
    }

    public static String getPassword() {
        SharedPreferences pref = getSharedPreferences();
        // Returns "nothing" when absent, including after clearPassword removes the entry.
        return pref.getString("password", "nothing");
    }

    public static void clearPassword() {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("password");
        editor.commit();
    }

    public static void saveMessageId(int id) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        // Key "MessageId1" is shared with getMessageId, which returns -1 when absent.
        editor.putInt("MessageId1", id);
        editor.commit();
    }

    public static int getMessageId() {
        SharedPreferences pref = getSharedPreferences();
        return pref.getInt("MessageId1", -1);
    }

    public static int getPollingInterval() {
        SharedPreferences pref = getSharedPreferences();
        return pref.getInt(POLLING_INTERVAL, DEFAULT_POLLING_INTERVAL);
    }

    public static void savePollingInterval(int pollingInterval) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(POLLING_INTERVAL, pollingInterval);
        editor.commit();
    }

    public static boolean isGuideReaded() {
        SharedPreferences pref = getSharedPreferences();
        // False until setGuideReaded(true) has committed.
        return pref.getBoolean(IS_GUIDE_READED, false);
    }

    public static void setGuideReaded(boolean isGuideReaded) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_GUIDE_READED, isGuideReaded);
        editor.commit();
    }

    //保存天气
    public static void saveWeather(String dayWeather){
        // Date.getHours uses the device's default time zone and yields 0 to 23.
        int hour = new Date().getHours();
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Only hours 8 through 17 store the value: at 08:30 the hour is 8 and it is saved; at
        // 18:00 the hour is 18, the put is skipped and the earlier daytime value remains. commit
        // still runs on the empty edit.
        if (hour < 18 && hour >= 8) {
            editor.putString("dayWeather",dayWeather);
        }
        editor.commit();
    }
    //保存天气code
    public static void saveWeatherCode(String dayWeatherCode){
        int hour = new Date().getHours();
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Same daytime window as saveWeather, so the code and the text it belongs to are updated
        // in the same hours.
        if (hour < 18 && hour >= 8) {
            editor.putString("dayWeatherCode",dayWeatherCode);
        }
        editor.commit();
    }
    //保存风向
    public static void saveWindFangxiang(String dayWindFangxiang){
        int hour = new Date().getHours();
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Same 8 to 17 window; outside it the previous direction stays stored.
        if (hour < 18 && hour >= 8) {
            editor.putString("dayWindFangxiang",dayWindFangxiang);
        }
        editor.commit();
    }
    //保存风力
    public static void saveWindFangLi(String dayWindFangLi){
        int hour = new Date().getHours();
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Same 8 to 17 window; outside it the previous strength stays stored.
        if (hour < 18 && hour >= 8) {
            editor.putString("dayWindFangLi",dayWindFangLi);
        }
        editor.commit();
    }
    //获取天气code
    public static String getDayWeatherCode(){
        // "" until saveWeatherCode(String) has run during the daytime window.
        return getSharedPreferences().getString("dayWeatherCode","");
    }
    //获取今日天气
    public static String getDayWeather(){
        return getSharedPreferences().getString("dayWeather","");
    }
    //获取风向
    public static String getDayWindFangxiang(){
        return getSharedPreferences().getString("dayWindFangxiang","");
    }
    //获取风力
    public static String getDayWindFangLi(){
        return getSharedPreferences().getString("dayWindFangLi","");
    }
    //根据code获取天气
    public static String getWeather(String Code){
        SharedPreferences shared = getSharedPreferences() ;
        // Looks up any key in the same file, so it serves both the plain two-digit codes and the
        // suffixed keys such as "3fengxiang" and "3fengLi". It returns "" until saveWeatherCode()
        // has written the table; for example, if getDayWeatherCode() holds "07", getWeather("07")
        // returns the text stored under "07".
        String data= shared.getString(Code,"");
        return data;
    }
    //存天气得状态
    public static void saveWeatherCode(){
        // No-argument overload of saveWeatherCode(String): it writes the whole lookup table in one
        // edit and one commit, and running it again just rewrites the same keys with the same
        // values.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Weather keys are two-digit strings and are not contiguous: after "31" the only keys are
        // "53" and "99", so any other code reads back as "".
        editor.putString("00","晴");
        editor.putString("01","多云");
        editor.putString("02","阴");
        editor.putString("03","阵雨");
        editor.putString("04","雷阵雨");
        editor.putString("05","雷阵雨伴有冰雹");
        editor.putString("06","雨夹雪");
        editor.putString("07","小雨");
        editor.putString("08","中雨");
        editor.putString("09","大雨");
        editor.putString("10","暴雨");
        editor.putString("11","大暴雨");
        editor.putString("12","特大暴雨");
        editor.putString("13","阵雪");
        editor.putString("14","小雪");
        editor.putString("15","中雪");
        editor.putString("16","大雪");
        editor.putString("17","暴雪");
        editor.putString("18","雾");
        editor.putString("19","冻雨");
        editor.putString("20","沙尘暴");
        editor.putString("21","小到中雨");
        editor.putString("22","中到大雨");
        editor.putString("23","大到暴雨");
        editor.putString("24","暴雨到大暴雨");
        editor.putString("25","大暴雨到特大暴雨");
        editor.putString("26","小到中雪");
        editor.putString("27","中到大雪");
        editor.putString("28","大到暴雪");
        editor.putString("29","浮尘");
        editor.putString("30","扬沙");
        editor.putString("31","强沙尘暴");
        editor.putString("53","霾");
        editor.putString("99","无");

        // Direction keys are a digit 0 to 9 followed by "fengxiang", so a direction code "2" is
        // looked up as "2fengxiang".
        editor.putString("0fengxiang","无持续风向");
        editor.putString("1fengxiang","东北风");
        editor.putString("2fengxiang","东风");
        editor.putString("3fengxiang","东南风");
        editor.putString("4fengxiang","南风");
        editor.putString("5fengxiang","西南风");
        editor.putString("6fengxiang","西风");
        editor.putString("7fengxiang","西北风");
        editor.putString("8fengxiang","北风");
        editor.putString("9fengxiang","旋转风");

        // Strength keys use the same digit prefix with "fengLi", for example "4fengLi".
        editor.putString("0fengLi","微风");
        editor.putString("1fengLi","3-4级");
        editor.putString("2fengLi","4-5级");
        editor.putString("3fengLi","5-6级");
        editor.putString("4fengLi","6-7级");
        editor.putString("5fengLi","7-8级");
        editor.putString("6fengLi","8-9级");
        editor.putString("7fengLi","9-10级");
        editor.putString("8fengLi","10-11级");
        editor.putString("9fengLi","11-12级");
        editor.commit();
    }
}
