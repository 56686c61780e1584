/*
 * Checks the server for a newer app version and, if one exists, offers to download it. shengji
 * first checks whether notifications are enabled; if they are not, it shows a prompt whose shown
 * button handlers all still start detectVersion. detectVersion confirms a mobile or WiFi
 * connection before getVersion calls the server through RetrofitClientWjhTop, stores the full and
 * diff APK URLs in AppConfig and hands the result to initData. initData compares version names,
 * sets AppConfig.isPatch when the new name is one step ahead in its last part, and shows a dialog
 * whose confirm button starts UpdateService with AppConfig.NEW_VERSION_APK_URL2. The UpdateVersion
 * task is a second route into initData that fetches the version through LinkBackWeb.
 */
package com.lorbera.klnmy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClientWjhTop;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.model.VersionDescription;
import com.lorbera.klnmy.service.UpdateService;
import com.lorbera.klnmy.utils.DialogUtil;
import com.lorbera.klnmy.utils.NetworkDetector;
import com.lorbera.klnmy.utils.NotificationsUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;

public class AppVersionUtils {
    /**
     * Context for dialogs, toasts and network checks, and for starting the settings screen and
     * UpdateService; its isFinishing state guards the update dialogs.
     */
    private Activity mContext;
    public AppVersionUtils(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * silent travels unchanged through detectVersion and getVersion to initData, where true makes
     * the "already latest" toast appear.
     */
    public void shengji(final boolean silent){
        boolean isN = NotificationsUtils.isNotificationEnabled(mContext);
        if (!isN) {
            DialogUtil du = new DialogUtil(mContext) {
                @Override
                protected void onOk() {
                    // The check starts before the settings screen is launched, so choosing to open
                    // settings still checks for updates.
                    AppVersionUtils.this.detectVersion(silent);
                    Intent localIntent = new Intent();
                    //跳转到应用详情设置页面：
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // API 9 and above use the standard application-details action with a package
                    // URI; older levels name the settings component directly. The else-if covers
                    // every remaining level, so the intent always gets an action.
                    if (Build.VERSION.SDK_INT >= 9) {
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        localIntent.setAction(Intent.ACTION_VIEW);
                        localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                        localIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                    }
                    mContext.startActivity(localIntent);
                }

                @Override
                protected void off() {
                    AppVersionUtils.this.detectVersion(silent);
                }

                @Override
                protected void onOk1(String name) {
                    AppVersionUtils.this.detectVersion(silent);
                }

                @Override
                protected void onCancel() {
                    AppVersionUtils.this.detectVersion(silent);
                    // super.onCancel runs after the check starts, keeping DialogUtil's own cancel
                    // handling.
                    super.onCancel();
                }
            };
            du.showDialog2("提示", "应用通知权限未开启，请到应用管理页面中开启通知权限",
                    "开启", "不开启");
        }else {
            detectVersion(silent);
        }
    }

    // 网络可用时检测版本信息
    private void detectVersion(){
        // Differs from detectVersion(boolean) only in always passing true, so an equal version
        // produces the "already latest" toast.
        if (NetworkDetector.isNetworkAvailable(mContext)) {
            detectVersion(true);
        } else {
            FarmingApp.Logger.t(mContext, mContext.getResources().getString(R.string.str_networkcheck));
        }
    }

    private void detectVersion(boolean silent) {
        if (NetworkDetector.isNetworkAvailable(mContext)) {
            // Per the case labels, type 0 is handled as mobile and 1 as WiFi; any other value
            // leaves the switch with neither a request nor a toast.
            int type = NetworkDetector.getConnectionType(mContext);
            switch (type) {
                case 0: // 移动网络
                    if (NetworkDetector.isMobileAvailable(mContext)) {
                        getVersion(silent);
                    } else {
                        FarmingApp.Logger.t(mContext, mContext.getResources().getString(R.string.str_networkcheck));
                    }
                    break;
                case 1: // WIFI
                    if (NetworkDetector.isWifiAvailable(mContext)) {
                        getVersion(silent);
                    } else {
                        FarmingApp.Logger.t(mContext, mContext.getResources().getString(R.string.str_networkcheck));
                    }
                    break;
            }
        } else {
            FarmingApp.Logger.t(mContext, mContext.getResources().getString(R.string.str_networkcheck));
        }
    }


    public void getVersion(final boolean isShow){
        // The request is asynchronous: results arrive in onResponse or onFailure, so nothing after
        // this call can rely on the version data or the AppConfig URLs.
        RetrofitClientWjhTop.getInstance().getVersion(mContext,new OnHttpResultListener<HttpResultWjh<VersionDescription>>() {
            @Override
            public void onResponse(Call<HttpResultWjh<VersionDescription>> call, HttpResultWjh<VersionDescription> httpResult) {
                if (httpResult.isSuccessful()) {
                    VersionDescription result = httpResult.getData();

                    // 添加新版本的url
                    String url = AppConfig.NEW_VERSION_APK_URL;
                    // The server URL overrides the default only when non-empty; for example, an
                    // empty url leaves NEW_VERSION_APK_URL2 equal to
                    // AppConfig.NEW_VERSION_APK_URL.
                    if (!TextUtils.isEmpty(result.getUrl())) {
                        url = result.getUrl();
                    }
                    AppConfig.NEW_VERSION_APK_URL2 = url;

                    // Same override rule for the diff URL, which ends up in NEW_VERSION_APK_URL3.
                    String url1 = AppConfig.NEW_VERSION_APK_URL1;
                    if (!TextUtils.isEmpty(result.getChafen_url())) {
                        url1 = result.getChafen_url();
                    }
                    AppConfig.NEW_VERSION_APK_URL3 = url1;

                    // isShow becomes initData's silent flag.
                    AppVersionUtils.this.initData(result, isShow);
                }else {
                    FarmingApp.Logger.t(mContext, httpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<HttpResultWjh<VersionDescription>> call, Throwable t) {
                FarmingApp.Logger.t(mContext, mContext.getResources().getString(R.string.str_networkcheck));
            }
        });
    }

    /**
     * Decides whether and how to offer an update; a null result or an equal version name shows no
     * dialog. Names are treated as dot-separated text, and isPatch becomes true only when the
     * compared prefix matches, the part counts agree and the last numeric part rises by exactly 1.
     * Each branch assigns isPatch before showing its dialog.
     */
    public void initData(VersionDescription result, boolean silent){
        if (result != null) {
            String newVerName = result.getVername();
            String verName = AppConfig.getVerName(mContext);

            // 版本不同升级
            if (!verName.equals(newVerName)) {

                // The first character picks the route: equal leads to doNewVersionUpdate,
                // different to doNewVersionUpdate1. For "1.2.3" and "1.2.4" both are "1".
                String one = verName.substring(0,1);
                String two = newVerName.substring(0,1);

                if (one.equals(two)) {

                    // Prefix up to the last dot must match exactly: "1.2.3" gives "1.2". Both
                    // names need at least one dot here; with none, lastIndexOf gives -1 and
                    // substring throws.
                    String two1 = newVerName.substring(0, newVerName.lastIndexOf("."));
                    String one1 = verName.substring(0, verName.lastIndexOf("."));

                    if (two1.equals(one1)) {

                        // The number of dot-separated parts must also be equal; otherwise isPatch
                        // is false.
                        int oldsp = verName.split("\\.").length;
                        int newsp = newVerName.split("\\.").length;
                        int xz = newsp - oldsp;

                        if (xz == 0) {

                            String ver = verName.substring(verName.lastIndexOf(".") + 1);
                            String newver = newVerName.substring(newVerName.lastIndexOf(".") + 1);

                            // The last parts must be plain integers, or Integer.parseInt throws
                            // NumberFormatException.
                            int ol = Integer.parseInt(ver);
                            int nl = Integer.parseInt(newver);

                            int siyu = nl - ol;

                            // Example: "1.2.3" to "1.2.4" gives 4 - 3 = 1, so isPatch is true;
                            // "1.2.3" to "1.2.5" gives 2, so it is false.
                            if (siyu == 1) {
                                AppConfig.isPatch = true;
                            } else {
                                AppConfig.isPatch = false;
                            }
                        } else {
                            AppConfig.isPatch = false;
                        }

                    } else {
                        AppConfig.isPatch = false;
                    }



                    doNewVersionUpdate(result.getMiaoshu());
                } else {

                    // Takes the text from index min(2, lastDot) up to the last dot: for "1.2.3"
                    // lastDot is 3, so the slice is "2". The test is contains, not equals, and a
                    // name with a single dot such as "1.3" gives an empty slice, which every
                    // string contains.
                    String two1 = newVerName.substring(Math.min(2, newVerName.lastIndexOf(".")), newVerName.lastIndexOf("."));
                    String one1 = verName.substring(Math.min(2, verName.lastIndexOf(".")), verName.lastIndexOf("."));

                    if (two1.contains(one1)) {

                        int oldsp = verName.split("\\.").length;
                        int newsp = newVerName.split("\\.").length;
                        int xz = newsp - oldsp;

                        if (xz == 0) {

                            String ver = verName.substring(verName.lastIndexOf(".") + 1);
                            String newver = newVerName.substring(newVerName.lastIndexOf(".") + 1);

                            int ol = Integer.parseInt(ver);
                            int nl = Integer.parseInt(newver);

                            int siyu = nl - ol;

                            // Example: old "1.2.3" and new "2.2.4" give slices "2" and "2", three
                            // parts each, and 4 - 3 = 1, so isPatch is true and
                            // doNewVersionUpdate1 shows.
                            if (siyu == 1) {
                                AppConfig.isPatch = true;
                            } else {
                                AppConfig.isPatch = false;
                            }

                        } else {
                            AppConfig.isPatch = false;
                        }

                    } else {
                        AppConfig.isPatch = false;
                    }


                    // Uses the showDialog3 variant; its buttons behave like those in
                    // doNewVersionUpdate.
                    doNewVersionUpdate1(result.getMiaoshu());
                }

            } else {
                // 程序版本相同
                if (silent) {
                    // Reached only when the names are equal; with the flag false nothing is shown.
                    FarmingApp.Logger.t(mContext, "已是最新版本");
                }
            }
        }
    }




    private void doNewVersionUpdate(String desc) {
        // The buffer only wraps desc; a null desc appends the text "null".
        StringBuffer sb = new StringBuffer();
        sb.append(desc);
        DialogUtil du = new DialogUtil(mContext) {
            @Override
            protected void onOk() {
                Intent intent = new Intent(mContext, UpdateService.class);
                // The full-APK URL stored by getVersion is handed to UpdateService under the "url"
                // extra.
                intent.putExtra("url",AppConfig.NEW_VERSION_APK_URL2);
                mContext.startService(intent);
            }

            // Declining the update does nothing.
            @Override
            protected void off() {

            }

            @Override
            protected void onOk1(String name) {

            }
        };
        // Skipped while the Activity is finishing, so no dialog is attached to a closing screen.
        if (!mContext.isFinishing()) {

            du.showDialog2("软件更新", sb.toString(), "更新", "暂不更新");

        }

    }

    private void doNewVersionUpdate1(String desp) {
        StringBuffer sb = new StringBuffer();
        sb.append(desp);
        DialogUtil du = new DialogUtil(mContext) {
            @Override
            protected void onOk() {
                Intent intent = new Intent(mContext, UpdateService.class);
                // Same full-APK URL and service as the first dialog.
                intent.putExtra("url",AppConfig.NEW_VERSION_APK_URL2);
                mContext.startService(intent);
            }

            @Override
            protected void off() {

            }

            @Override
            protected void onOk1(String name) {

            }
        };

        // Same finishing guard as doNewVersionUpdate.
        if (!mContext.isFinishing()) {
            du.showDialog3("软件更新", sb.toString(), "更新", "暂不更新");
        }

    }


    /**
     * Background route into initData: fetches the version description with LinkBackWeb off the
     * main thread and passes it to initData on the main thread. Start it with execute and one
     * Boolean, which becomes silent.
     */
    public class UpdateVersion extends AsyncTask<Boolean, Void, VersionDescription> {
        boolean silent;

        @Override
        protected VersionDescription doInBackground(Boolean... params) {

            // Requires exactly one argument; running with none throws
            // ArrayIndexOutOfBoundsException.
            silent = params[0];
            try {
                return LinkBackWeb.getServerVerCode(mContext);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            // I/O and XML parse errors are only printed and yield null, which initData ignores.
            return null;
        }

        @Override
        protected void onPostExecute(VersionDescription result) {
            super.onPostExecute(result);
            AppVersionUtils.this.initData(result, silent);
        }
    }
}
