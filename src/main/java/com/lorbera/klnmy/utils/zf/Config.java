/*
 * Constant values for requests to the WeChat Pay unified order endpoint: its address, merchant
 * number, app id, app secret and API key.
 */
package com.lorbera.klnmy.utils.zf;

public class Config {

    public static final String UNIFIED_ORDER = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    //微信支付分配的商户号
    public static final String MCH_ID = "YOUR_MCH_ID";
    //微信开放平台审核通过的应用APPID
    public static final String APP_ID = "YOUR_APP_ID";
    //微信开放平台AppSecret审核通过的应用
    public static final String APP_SERECET = "YOUR_APP_SECRET";
    public static final String API_KEY = "YOUR_API_KEY";

}
