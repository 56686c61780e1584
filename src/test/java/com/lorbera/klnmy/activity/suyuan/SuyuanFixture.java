package com.lorbera.klnmy.activity.suyuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.MainActivity;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.model.LoginModel;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.GetUserInfoRequestBean;
import com.lorbera.klnmy.http.resultBean.GetUserInfoResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Call;
import stubs.server.Host;
import stubs.server.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the traceability and shop tests: a signed-in user (the app's login) whose my tab has
 * loaded the profile and who is authorised in the trace system, crops saved the way the add form
 * saves them, and what a user does on the screens, their dialogs and pickers.
 */
public final class SuyuanFixture {

    private SuyuanFixture() {
    }

    /** The device stands in Kailu county; the phone signs in (the server registers it). */
    public static void login(String phone) {
        Context ctx = RuntimeEnvironment.getApplication();
        AppUtils.setCurrLat(ctx, 43.6);
        AppUtils.setCurrLon(ctx, 121.3);
        AppUtils.setCurrProvince(ctx, "内蒙古自治区");
        AppUtils.setCurrCity(ctx, "通辽市");
        AppUtils.setCurrDistrict(ctx, "开鲁县");
        AppUtils.setCurrFullAddr(ctx, "内蒙古自治区通辽市开鲁县");
        AppUtils.setLocationProvince(ctx, "内蒙古自治区");
        AppUtils.setLocaitonCity(ctx, "通辽市");
        AppUtils.setLocationDistrict(ctx, "开鲁县");
        FarmingApp.user_id = 0;
        FarmingApp.userInfo = null;
        SESSION.getInstance().clear(ctx);
        new LoginModel(ctx).signin(phone, "123456");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SESSION.getInstance().uid.isEmpty();
            }
        });
    }

    /** Signs in, loads the profile as the my tab does and authorises the user for traceability. */
    public static int traceUser(String phone) throws Exception {
        login(phone);
        Context ctx = RuntimeEnvironment.getApplication();
        RetrofitClient.getInstance().getUserInfo(ctx, new GetUserInfoRequestBean(SESSION.getInstance().uid, "开鲁农牧业",
                AppUtils.getCurrCity(ctx), "test"), new OnHttpResultListener<HttpResult<GetUserInfoResultBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetUserInfoResultBean>> call, HttpResult<GetUserInfoResultBean> r) {
                FarmingApp.userInfo = r.getData();
            }

            @Override
            public void onFailure(Call<HttpResult<GetUserInfoResultBean>> call, Throwable t) {
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FarmingApp.userInfo != null;
            }
        });
        return LinkBackWeb.authorizatio_login();
    }

    /** A crop of the user saved as the add form saves it; its id. */
    public static int crop(String crop, String code, String variety, String plot, String mu, String day) throws Exception {
        return LinkBackWeb.SaveTraceCrop(FarmingApp.user_id, code, crop, "0", variety, plot, "内蒙古自治区", "通辽市",
                "开鲁县", "", "", "内蒙古自治区通辽市开鲁县", mu, day, "121.3", "43.6");
    }

    public static String today() {
        Calendar c = Calendar.getInstance();
        return String.format(Locale.ROOT, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
    }

    public static String lastYear() {
        return (Calendar.getInstance().get(Calendar.YEAR) - 1) + "-04-20";
    }

    /** The main screen on its my tab, the profile loaded; screens it opened by itself are left aside. */
    public static MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabs_fragment.tabSelected(3);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FarmingApp.userInfo != null;
            }
        });
        Host.settle(300);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // e.g. the area binding a new account is asked for
        }
        return main;
    }

    public static void waitFor(Callable<Boolean> condition) {
        Host.waitFor(condition);
    }

    public static void waitToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    public static void waitFinished(final Activity activity) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    public static void waitText(final View root, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(root, text) != null;
            }
        });
    }

    public static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void text(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The first shown TextView under root whose text contains text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing text, or the nearest clickable one holding it. */
    public static void tapText(View root, String text) {
        waitText(root, text);
        View view = findText(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The row of a list at position, once it is laid out. */
    public static View row(final RecyclerView list, final int position) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 5000);
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a list at position once it shows text (rows are looked up afresh each time). */
    public static View row(final RecyclerView list, final int position, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 5000);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                return holder != null && findText(holder.itemView, text) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the screen the caller started last (waiting for it), with the intent it was given. */
    public static <T extends Activity> ActivityController<T> next(final Activity caller, Class<T> type) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(caller).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(caller).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Hands what a started screen answered back to the screen that started it. */
    public static void answer(Activity caller, Activity started) {
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }

    /** Taps the sure button of the DialogUtil dialog shown last. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
    }

    /** The message of the DialogUtil dialog shown last. */
    public static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.input_et)).getText().toString();
    }

    /** A small picture file, as the gallery would hand one back. */
    public static File picture(String name) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File f = new File(ctx.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f;
    }

    /** After a tap that opened the picture chooser: picks the gallery and hands it a picture. */
    public static void pickPicture(Activity screen, String name) throws Exception {
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(1);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(name))));
    }

    /** A picker list of Select*Activity: taps the entry showing name and hands its answer back. */
    public static void choose(Activity caller, Class<? extends Activity> picker, String name) {
        Activity list = next(caller, picker).get();
        tapListEntry(list, name);
        answer(caller, list);
    }

    static void tapListEntry(Activity list, final String name) {
        final android.widget.ListView lv = (android.widget.ListView) list.findViewById(R.id.list_crop);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lv.getAdapter() != null && lv.getAdapter().getCount() > 0;
            }
        });
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (findTextAny(v, name)) {
                lv.performItemClick(v, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** Whether a TextView under v (shown or not) has exactly that text. */
    public static boolean findTextAny(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (findTextAny(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }


    /** The mall opened a shop for the phone earlier; the app has looked it up (as the my tab does). */
    public static String seller(String phone) {
        Map<String, Object> shop = new java.util.LinkedHashMap<String, Object>();
        shop.put("phone", phone);
        String id = String.valueOf(Store.insert("shop_sellers", shop).get("id"));
        com.lorbera.klnmy.AppLocalCache.saveShangHuShouQuan("1");
        com.lorbera.klnmy.AppLocalCache.saveShangHu(id);
        return id;
    }

    /** A good published as the publish form sends it (its picture uploaded before); its id. */
    public static String good(String name, String price, String category, String base, int crop) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        byte[] jpg = java.nio.file.Files.readAllBytes(picture(name.hashCode() + ".jpg").toPath());
        String img = Store.putFile("good.jpg", jpg).substring(1);
        com.lorbera.klnmy.http.requestBean.ShopSendRequest r = new com.lorbera.klnmy.http.requestBean.ShopSendRequest();
        r.setShopName(name);
        r.setCropId(String.valueOf(crop));
        r.setCropName(name);
        r.setJidi_name(base);
        r.setTime(today());
        r.setImgUrl(img);
        r.setPrice(price);
        r.setKucun("100");
        r.setSeller_id(com.lorbera.klnmy.AppLocalCache.getShangHuId());
        r.setGuigeId("1");
        r.setGuigeName("重量");
        r.setGuigeType("1");
        r.setGuigeValue("500g");
        r.setGuigeTip("每份500克");
        r.setProvince("内蒙古自治区");
        r.setCity("通辽市");
        r.setDistrict("开鲁县");
        r.setLat("43.6");
        r.setLon("121.3");
        r.setFenleiId(category);
        r.setYunfei("1");
        final boolean[] done = {false};
        com.lorbera.klnmy.http.RetrofitClientWjh.getInstance().sendShop(ctx, r,
                new OnHttpResultListener<com.lorbera.klnmy.http.resultBean.HttpResultWjh>() {
                    @Override
                    public void onResponse(Call<com.lorbera.klnmy.http.resultBean.HttpResultWjh> call,
                                           com.lorbera.klnmy.http.resultBean.HttpResultWjh result) {
                        done[0] = result.isSuccessful();
                    }

                    @Override
                    public void onFailure(Call<com.lorbera.klnmy.http.resultBean.HttpResultWjh> call, Throwable t) {
                    }
                });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
        return String.valueOf(Store.find("shop_goods", "name", name).get("goods_id"));
    }

    /** The texts of a list's rows from position from on, in order (each row's texts joined). */
    public static java.util.List<String> rows(RecyclerView list, int from) {
        java.util.List<String> out = new java.util.ArrayList<String>();
        for (int i = from; i < list.getAdapter().getItemCount(); i++) {
            out.add(texts(row(list, i)));
        }
        return out;
    }

    public static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString() + " ";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** A server table record whose field has the value, or null. */
    public static Map<String, Object> stored(String table, String field, Object value) {
        return Store.find(table, field, value);
    }
}
