/*
 * Bridges a web page and its hosting Activity: each @JavascriptInterface method can be called from
 * page script and mostly builds an Intent with string extras, starts a screen and returns a short
 * string to the script. Several methods check AppUtils.isLogin first, returning the session sid
 * when logged in and otherwise opening the phone sign-in screen and returning a fixed label.
 * Sharing goes from JsCallShare through showSelectDialog on the UI thread to clickShare, which
 * sends a link card to one of five platforms. The three payment methods pass order data to
 * WXPayUtils.
 */
package com.lorbera.klnmy.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.PopupWindow;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.A02_PhoneSigninActivity;
import com.lorbera.klnmy.activity.HtmlViewActivity;
import com.lorbera.klnmy.activity.HtmlViewActivity1;
import com.lorbera.klnmy.activity.TestLandActivity;
import com.lorbera.klnmy.activity.suyuan.ShopDingDanActivity;
import com.lorbera.klnmy.activity.suyuan.ShopPingJiaActivity;
import com.lorbera.klnmy.activity.suyuan.ShopSendActivity;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.utils.zf.WXPayUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

// 网页与本地交互/js 传递调用
public class JSObject {
    /**
     * Activity used to start every screen, set the result, finish, and host the share dialog; it
     * is held for the life of this object.
     */
    private Activity context;
    public JSObject(Activity context) {
        super();
        this.context = context;
    }

    /**
     * Opens ShopSendActivity with only shopName set; the returned text is a fixed acknowledgment
     * and says nothing about the opened screen.
     */
    @JavascriptInterface
    public String JsCallFaBu(String shopName)
    {
        Intent intent=new Intent(context, ShopSendActivity.class);
        intent.putExtra("shopName",shopName);
        context.startActivity(intent);
        return "JS call fabu";
    }

    /**
     * Opens the same screen as JsCallFaBu but also sets shopId, so the screen receives both
     * extras.
     */
    @JavascriptInterface
    public String JsCallBianJi(String shopName,String shopId)
    {
        Intent intent=new Intent(context, ShopSendActivity.class);
        intent.putExtra("shopName",shopName);
        intent.putExtra("shopId",shopId);
        context.startActivity(intent);
        return "JS call bianji";
    }

    /**
     * Starts ShopDingDanActivity with shopId as the only extra and returns at once without waiting
     * for it.
     */
    @JavascriptInterface
    public String JsCallDingDan(String shopId)
    {
        Intent intent=new Intent(context, ShopDingDanActivity.class);
        intent.putExtra("shopId",shopId);
        context.startActivity(intent);
        return "JS call dingdan";
    }

    /**
     * Html里面使用window.js.JsCallNewUrl(url,title,hasTitle,needCache);
     * @param url 地址
     * @param title 标题
     * @param hasTitle 是否存在标题
     * @param needCache 是否需要缓存
     */
    @JavascriptInterface
    public String JsCallNewUrl(String url,String title,String hasTitle,String needCache)
    {
        // Boolean.parseBoolean gives true only for the text true in any letter case; null, empty
        // or any other text gives false. So TRUE selects HtmlViewActivity, while yes or 1 selects
        // HtmlViewActivity1.
        boolean need = Boolean.parseBoolean(needCache);
        Intent intent;
        if(need == true) {
            intent = new Intent(context, HtmlViewActivity.class);
        }else {
            intent = new Intent(context, HtmlViewActivity1.class);
        }
        intent.putExtra("isShow", false);
        intent.putExtra("title", title);
        // hasTitle is parsed the same way and passed on as an int flag, 1 or 0, while isShow is
        // always false on this path.
        intent.putExtra("has", Boolean.parseBoolean(hasTitle) ? 1 : 0);
        intent.putExtra("link", url);
        // Started for a result with request code 0x53, so the hosting Activity's onActivityResult
        // receives that code when the page screen closes; the string returned to the script is a
        // fixed value.
        context.startActivityForResult(intent, 0x53);
        return "4ED99F";
    }

    /**
     * Starts ShopPingJiaActivity with shopId as the only extra, following the same pattern as
     * JsCallDingDan.
     */
    @JavascriptInterface
    public String JsCallPingjia(String shopId)
    {
        Intent intent=new Intent(context, ShopPingJiaActivity.class);
        intent.putExtra("shopId",shopId);
        context.startActivity(intent);
        return "JS call pingjia";
    }

    /**
     * Finishes the hosting Activity with RESULT_OK and an empty Intent, so an Activity that
     * started it for a result sees success with no extras.
     */
    @JavascriptInterface
    public String JsCallFinish(){
        Intent intent = new Intent();
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
        return "JS call finish";
    }


    /**
     * Opens TestLandActivity when logged in and the phone sign-in screen otherwise; the script
     * gets the same string either way, so it cannot tell which screen opened.
     */
    @JavascriptInterface
    public String JsCallCeTu()
    {

        if (AppUtils.isLogin(context)) {
            Intent intent=new Intent(context, TestLandActivity.class);
            context.startActivity(intent);
        }else {
            Intent intent=new Intent(context, A02_PhoneSigninActivity.class);
            context.startActivity(intent);
        }
        return "JS call cetu";
    }
    /**
     * Returns the session sid as text when logged in; otherwise it opens sign-in and returns a
     * fixed label instead, so the script has to tell the two cases apart by content.
     */
    @JavascriptInterface
    public String JsCallLogin(){
        String userId="";
        if (AppUtils.isLogin(context)) {
            userId=SESSION.getInstance().sid+"";
        }else {
            Intent intent=new Intent(context, A02_PhoneSigninActivity.class);
            context.startActivity(intent);
            userId="JS call Login";
        }
        return userId;
    }

    /**
     * JavascriptInterface methods are called off the main thread, so the dialog work is posted to
     * the UI thread; this method returns its fixed string before the dialog appears.
     */
    @JavascriptInterface
    public String JsCallShare(final String url,final String title,final String content,final String imgUrl){
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSelectDialog(url,title,content,imgUrl);
            }
        });
        return "JS call upload zhijian";
    }

    /**
     * Set to null on cancel and after each menu tap so that the next call rebuilds the dialog,
     * because the click listeners keep the url, title, content and imgUrl of the call that built
     * it.
     */
    Dialog mMenuDialog;
    PopupWindow popupWindow;
    private void showSelectDialog(final String url,final String title,final String content,final String imgUrl){
        if (mMenuDialog == null) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.a07_select_menus, null);
            mMenuDialog = new Dialog(context, R.style.transparentFrameWindowStyle);
            mMenuDialog.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = mMenuDialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            // With x at 0, full width, and y set to the display height, the window is pushed
            // toward the bottom edge of the screen.
            wl.y = context.getWindowManager().getDefaultDisplay()
                    .getHeight();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Edits to the attribute object take effect only after they are passed back to the
            // dialog here.
            mMenuDialog.onWindowAttributesChanged(wl);
            mMenuDialog.setCanceledOnTouchOutside(true);
            // Cancel covers outside touches, which are enabled just above, and back presses;
            // clearing the field makes the next share rebuild the dialog.
            mMenuDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mMenuDialog = null;
                }
            });
            // 选择的菜单项目
            View roomStoreOpenBtn = view.findViewById(R.id.button_login);
            // Tapping button_login only closes and clears the menu, without sharing anything.
            roomStoreOpenBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                }
            });
            View roomStoreOpenBtn2 = view.findViewById(R.id.button_login);
            roomStoreOpenBtn2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                }
            });
            View layout_menu_0 = view.findViewById(R.id.layout_menu_0);//微信好友
            // Each menu row dismisses and clears the dialog before sharing, then passes its own
            // index, 0 to 4, to clickShare, which maps it to a platform.
            layout_menu_0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(0,url,title,content,imgUrl);
                }
            });
            View layout_menu_1 = view.findViewById(R.id.layout_menu_1);//朋友圈
            layout_menu_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(1,url,title,content,imgUrl);
                }
            });
            View layout_menu_2 = view.findViewById(R.id.layout_menu_2);//QQ好友
            layout_menu_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(2,url,title,content,imgUrl);
                }
            });
            View layout_menu_3 = view.findViewById(R.id.layout_menu_3);//QQ空间
            layout_menu_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(3,url,title,content,imgUrl);
                }
            });
            View layout_menu_4 = view.findViewById(R.id.layout_menu_4);//微博
            layout_menu_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(4,url,title,content,imgUrl);
                }
            });
        }
        // Shows either the dialog just built or the one kept from an earlier call that was neither
        // cancelled nor tapped.
        mMenuDialog.show();
    }

    /**
     * 点击分享，进行跳转,逻辑处理
     */
    private void clickShare(int index,String url,String title,String content,String imgUrl) {
        String shareTitle = title;
        String shareContent =  content;
        String shareLink = url;
        UMWeb web = new UMWeb(shareLink);
        web.setTitle(shareTitle);//标题
        web.setDescription(shareContent);//描述
        // A thumbnail is attached only when imgUrl is non-null and non-empty; otherwise the link
        // card goes out with no image.
        if(imgUrl!=null&&!"".equals(imgUrl)){
            web.setThumb(new UMImage(context, imgUrl));
        }
        ShareAction shareAction=  new ShareAction(context).withMedia(web);
        // The callback is set before the switch and share() is called inside each case, so an
        // index outside 0 to 4 builds the action but never shares.
        shareAction.setCallback(umShareListener);
        switch (index) {
            case 0://微信好友
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
            case 1://朋友圈
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                break;
            case 2://QQ好友
                shareAction.setPlatform(SHARE_MEDIA.QQ).share();
                break;
            case 3://QQ空间
                shareAction.setPlatform(SHARE_MEDIA.QZONE).share();
                break;
            case 4://微博
                shareAction.setPlatform(SHARE_MEDIA.SINA).share();
                break;
        }
    }

    //分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享弹窗返回
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                FarmingApp.Logger.t(context,"收藏成功啦");
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors and cancels are only logged under the tag bird, and nothing is reported back
            // to the page.
            Log.e("bird", "onError" + platform);
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("bird", "onCancel" + platform);
        }
    };

    @JavascriptInterface
    public String JsCallWxXdPay(String shoppingDesc,String orderNo,String totalMoney){
        String userId;
        if (AppUtils.isLogin(context)) {//已登录

            Date dt = new Date();
            //获得日历实例

            Calendar c = Calendar.getInstance();
            //创建一个SimpleDateFormat的对象
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");

            //日历当前时间往后加一天
            c.add(Calendar.DATE, 1);

            // time_start is the current time as yyyyMMddHHmmss; time_expire takes tomorrow's
            // yyyyMMdd and appends time_start from index 8, its HHmmss part. A start ending in
            // 093000 therefore gives an expire with the next day's date and the same 093000.
            String time_start=sdf.format(dt);
            String time_expire=sf.format(c.getTime())+time_start.substring(8);



            WXPayUtils wxPayUtils=new WXPayUtils();

            // The current epoch milliseconds are appended to orderNo, so repeated calls with the
            // same orderNo send different numbers. totalMoney must be integer text, or
            // Integer.parseInt throws NumberFormatException before wxPayClient is reached.
            wxPayUtils.wxPayClient(shoppingDesc, orderNo+new Date().getTime(), Integer.parseInt(totalMoney),time_start,time_expire);

            userId= SESSION.getInstance().sid+"";
        }else {
            Intent intent=new Intent(context, A02_PhoneSigninActivity.class);
            context.startActivity(intent);
            userId="JS call wx xd pay";
        }
        return userId;
    }

    /**
     * Unlike JsCallWxXdPay, the page supplies time_start and time_expire itself and orderNo is
     * sent without a suffix; appending an empty string only turns a null orderNo into the text
     * null.
     */
    @JavascriptInterface
    public String JsCallWxXd(String shoppingDesc,String orderNo,String totalMoney,String time_start,String time_expire){
        String userId;
        if (AppUtils.isLogin(context)) {//已登录

            WXPayUtils wxPayUtils=new WXPayUtils();

            wxPayUtils.wxXdClient(shoppingDesc, orderNo+"", Integer.parseInt(totalMoney),time_start,time_expire);

            userId= SESSION.getInstance().sid+"";
        }else {
            Intent intent=new Intent(context, A02_PhoneSigninActivity.class);
            context.startActivity(intent);
            userId="JS call wx xd";
        }
        return userId;
    }

    @JavascriptInterface
    public String JsCallWxPay(String prepay_id){
        String userId;
        if (AppUtils.isLogin(context)) {//已登录

            new WXPayUtils();
            // Pay is static and receives prepay_id exactly as the page sent it; on success the
            // script gets the session sid, as with the other payment calls.
            WXPayUtils.Pay(prepay_id);

            userId= SESSION.getInstance().sid+"";
        }else {
            Intent intent=new Intent(context, A02_PhoneSigninActivity.class);
            context.startActivity(intent);
            userId="JS call wx pay";
        }
        return userId;
    }
}
