/*
 * Builds Umeng web-link shares and the page links they point to. Callers build a link with one of
 * the URL helpers, then pass it to share with a thumbnail, title, text and one of the SHARE_
 * target codes, which picks the social platform. Results come back through the listener the caller
 * supplies.
 */
package com.lorbera.klnmy.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.lorbera.klnmy.AppConst;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享帮助类
 */

public class ShareUtil {

    /**
     * Target codes for the shareTarget argument of share; each one maps to a single platform in
     * its switch.
     */
    public static final int SHARE_WECHAT = 0x10;

    public static final int SHARE_WEIBO = 0x20;

    public static final int SHARE_QQ = 0x30;

    //朋友圈
    public static final int SHARE_CIRCLE = 0x40;

    //qq空间
    public static final int SHARE_QZONE = 0x50;

    public static final String SHAREIMAGEURL = "http://203.0.113.1:8080/NongYeWsInterface/images/app_logo.png";

    /**
     * Wraps url in a web media object with title, description and a thumbnail loaded from image,
     * then starts the share on the chosen platform.
     */
    public static void share(Activity activity,int shareTarget,String url,String image,String title,String content,UMShareListener shareListener){
        // An empty or null url is replaced by a fixed default page, so the web media object always
        // has a link.
        if(TextUtils.isEmpty(url)){
            url = "https://www.baidu.com/";
        }
        UMWeb web = new UMWeb(url);
        UMImage image1  = new UMImage(activity,image);
        web.setTitle(title);//标题
        web.setDescription(content);//描述
        web.setThumb(image1);  //缩略图

        // The callback is attached before the platform is set, so the listener receives the
        // outcome of whichever platform the switch picks.
        ShareAction action = new ShareAction(activity)
                .withMedia(web)
                .setCallback(shareListener);
        // A shareTarget that matches none of the five codes selects no platform, so share is never
        // called and nothing happens.
        switch (shareTarget){
            case SHARE_WECHAT:
                action.setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
            case SHARE_WEIBO:
                action.setPlatform(SHARE_MEDIA.SINA).share();
                break;
            case SHARE_QQ:
                action.setPlatform(SHARE_MEDIA.QQ).share();
                break;
            case SHARE_CIRCLE:
                action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                break;
            case SHARE_QZONE:
                action.setPlatform(SHARE_MEDIA.QZONE).share();
                break;
        }
    }

    /**
     * 页面链接
     */
    public static String mosaicUrl(String code,String id){
        // Arguments are appended as given, so a null id becomes the text null. For example, code
        // "news" and id "5" give SHARE_SERVER_BASE followed by news.jsp with info_from and id=5.
        String url = AppConst.SHARE_SERVER_BASE+code+".jsp?info_from=开鲁农牧业"+"&id="+id;
        return url;
    }

    /**
     * Same as mosaicUrl, with policy_type added as cycle and policy_name added as name.
     */
    public static String mosaicUrl1(String code,String id,String policy_type,String policy_name){
        String url = AppConst.SHARE_SERVER_BASE+code+".jsp?info_from=开鲁农牧业"+"&id="+id+"&cycle="+policy_type+"&name="+policy_name;
        return url;
    }
    /**
     * 供需页面
     */

    public static String supportShare(String type,String id){
        String url = AppConst.SHARE_SERVER_BASE+"supply-all.jsp?info_from=开鲁农牧业"+"&id="+id+"&type="+type;
        return url;
    }


    /**
     * 供需分享
     */
    public static String supportPhpShare(String type,String id){
        // Uses path segments on the PHP base in place of query parameters: type, then id, then
        // info_from.
        String url = AppConst.SHARE_PHP_BASE+"index.php/Home/Xinxiyuan/share/type/"+type+"/id/"+id+"/info_from/开鲁农牧业";
        return url;
    }

    public static String articleShare(String id){
        String url = AppConst.SHARE_SERVER_BASE+"farmarticle-all.jsp?info_from=开鲁农牧业"+"&id="+id;
        return url;
    }

    public static String farmArticleShare(String id){
        String url = AppConst.SHARE_SERVER_BASE+"article-all.jsp?info_from=开鲁农牧业"+"&id="+id;
        return url;
    }

}
