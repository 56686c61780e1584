package com.lorbera.klnmy.activity;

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
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.model.LoginModel;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.GetUserInfoRequestBean;
import com.lorbera.klnmy.http.resultBean.GetUserInfoResultBean;
import com.lorbera.klnmy.http.resultBean.GetZiDian;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.view.calendarlist.CalendarList;
import com.lorbera.klnmy.view.calendarlist.DateBean;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.concurrent.Callable;

import retrofit2.Call;
import stubs.server.CoreApi;
import stubs.server.Host;

import static org.robolectric.Shadows.shadowOf;

/**
 * Setup and steps of the social-service and "my" tab tests: a located device and a user signed in
 * through the app's own login, with the profile loaded as the sign-in screen leaves it; filling
 * the need form through its own choosers, calendar and picture picker.
 */
public final class ShehuiFixture {

    private static final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    private ShehuiFixture() {
    }

    /** Runs an activity (kept, to be closed after the test). */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        opened.add(c);
        return c.setup();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, null).get();
    }

    /**
     * Closes what the test opened, so nothing it left registered (EventBus subscribers, listeners
     * of the models) answers in later tests; and forgets the signed-in profile.
     */
    public static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished or destroyed by the test itself
            }
        }
        opened.clear();
        FarmingApp.userInfo = null;
        FarmingApp.reportLists = null;
    }

    /** The device stands in Kailu county; the phone signs in and its profile is loaded. */
    public static void login(Context ctx, String phone) {
        AppUtils.setCurrLat(ctx, 43.6);
        AppUtils.setCurrLon(ctx, 121.3);
        AppUtils.setLocationProvince(ctx, "内蒙古自治区");
        AppUtils.setLocaitonCity(ctx, "通辽市");
        AppUtils.setLocationDistrict(ctx, "开鲁县");
        AppUtils.setCurrCity(ctx, "通辽市");
        SESSION.getInstance().clear(ctx);
        FarmingApp.userInfo = null;
        new LoginModel(ctx).signin(phone, "123456");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SESSION.getInstance().uid.isEmpty();
            }
        });
        // The user's area is bound (reviewed), so the publish menu opens its forms.
        CoreApi.userById(SESSION.getInstance().uid).put("areaState", 2);
        FarmingApp.areaState = 2;
        RetrofitClient.getInstance().getUserInfo(ctx, new GetUserInfoRequestBean(SESSION.getInstance().uid,
                "开鲁农牧业", "通辽市", "test"), new OnHttpResultListener<HttpResult<GetUserInfoResultBean>>() {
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

    /** Rows of a list besides its header and footer. */
    public static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    public static void waitRows(final ListView list, final int n) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == n;
            }
        });
    }

    /** The titles (R.id.title or R.id.tv_title) of a list's rows. */
    public static String titles(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + rows(list); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView t = (TextView) row.findViewById(R.id.title);
            if (t == null) {
                t = (TextView) row.findViewById(R.id.tv_title);
            }
            sb.append(sb.length() == 0 ? "" : ",").append(t.getText());
        }
        return sb.toString();
    }

    /** Taps row i of a list (its own click handler, as a finger would). */
    public static void tapRow(ListView list, int i) {
        list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list).performClick();
    }

    public static void text(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    public static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The activity the caller started last, run with its intent. */
    public static <T extends Activity> ActivityController<T> next(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return open(type, intent);
    }

    /** Hands what a started screen answered back to the screen that started it. */
    public static void answer(Activity caller, Activity started) {
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }

    /** Picks a crop in the crop chooser the form opens from its crop row. */
    public static void chooseCrop(Activity form, int row, final String crop) {
        chooseCrop(form, row, C04_ChooseCropActivity.class, crop);
    }

    public static void chooseCrop(Activity form, int row, Class<? extends C04_ChooseCropActivity> type, final String crop) {
        chooseCrop(form, form.findViewById(row), type, crop);
    }

    /** Picks a crop in the chooser of the given class, which tapping the view row opens. */
    public static void chooseCrop(Activity form, View row, Class<? extends C04_ChooseCropActivity> type, final String crop) {
        row.performClick();
        ActivityController<? extends C04_ChooseCropActivity> chooser = next(form, type);
        final GridView grid = (GridView) chooser.get().findViewById(R.id.grid_crop);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getCount() > 0;
            }
        });
        for (int i = 0; i < grid.getCount(); i++) {
            if (crop.equals(((GetZiDian) grid.getItemAtPosition(i)).getName())) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        answer(form, chooser.get());
    }

    /** Follows the crops named through ChooseCropActivity, opened by the view add. */
    public static void followCrops(Activity screen, int add, String... crops) {
        click(screen, add);
        ActivityController<ChooseCropActivity> chooser = next(screen, ChooseCropActivity.class);
        final ChooseCropActivity c = chooser.get();
        final GridView grid = (GridView) c.findViewById(R.id.grid_crop);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getCount() > 0;
            }
        });
        for (String crop : crops) {
            for (int i = 0; i < grid.getCount(); i++) {
                if (crop.equals(((GetZiDian) grid.getItemAtPosition(i)).getName())) {
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                }
            }
        }
        click(c, R.id.text_ok);
        waitFinished(c);
        answer(screen, c);
    }

    /** Picks a service type in SelectFuWuLeixingActivity, which the form opens from text_type. */
    public static void chooseServiceType(Activity form, final String name) {
        click(form, R.id.text_type);
        ActivityController<SelectFuWuLeixingActivity> chooser = next(form, SelectFuWuLeixingActivity.class);
        final RecyclerView rv = (RecyclerView) chooser.get().findViewById(R.id.rv_home);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0;
            }
        });
        View hit = find(rv, name);
        if (hit == null) {
            StringBuilder seen = new StringBuilder();
            for (int i = 0; i < rv.getChildCount(); i++) {
                seen.append(dump(rv.getChildAt(i))).append(";");
            }
            throw new AssertionError("no type " + name + " among " + rv.getAdapter().getItemCount() + ": " + seen);
        }
        hit.performClick();
        answer(form, chooser.get());
    }

    /** The row of a RecyclerView showing text (the row view itself). */
    public static View find(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (contains(rv.getChildAt(i), text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    public static String dump(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(dump(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    public static boolean contains(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A day of the form's calendar: days from today (negative: before it, in this month). */
    public static DateBean day(CalendarList calendar, int fromToday) {
        Calendar want = Calendar.getInstance();
        want.add(Calendar.DAY_OF_MONTH, fromToday);
        for (DateBean d : calendar.adapter.data) {
            if (d.getDate() != null) {
                Calendar c = Calendar.getInstance();
                c.setTime(d.getDate());
                if (c.get(Calendar.YEAR) == want.get(Calendar.YEAR)
                        && c.get(Calendar.DAY_OF_YEAR) == want.get(Calendar.DAY_OF_YEAR)) {
                    return d;
                }
            }
        }
        return null;
    }

    /** Taps the service period row, then a start and an end day in the calendar sheet. */
    public static void chooseDays(Activity form, int start, int end) {
        ShadowDialog.reset();
        click(form, R.id.text_time);
        Dialog sheet = ShadowDialog.getLatestDialog();
        CalendarList calendar = (CalendarList) sheet.findViewById(R.id.calendarList);
        calendar.onClick(day(calendar, start));
        calendar.onClick(day(calendar, end));
    }

    /** A small picture file, as the gallery would hand one back. */
    public static File picture(Context ctx, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File f = new File(ctx.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }

    /** Taps the add tile of the form's pictures, picks the gallery and hands it a picture. */
    public static void addPicture(Activity form, File file) {
        final RecyclerView rv = (RecyclerView) form.findViewById(R.id.rv_add_pic);
        final int count = rv.getAdapter().getItemCount();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.findViewHolderForAdapterPosition(count - 1) != null;
            }
        });
        rv.findViewHolderForAdapterPosition(count - 1).itemView.findViewById(R.id.imageView).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(1);
        Intent pick = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Fills the need form (crop 玉米 unless given, service period today+1 to today+5, one picture) and sends it;
     * waits until it closes.
     */
    public static void publishNeed(Activity form, String title, String type, String price, String content) throws Exception {
        publishNeed(form, title, "玉米", type, price, content);
    }

    public static void publishNeed(Activity form, String title, String crop, String type, String price, String content)
            throws Exception {
        text(form, R.id.text_subtitle, title);
        text(form, R.id.text_describe, content);
        chooseCrop(form, R.id.text_crop, crop);
        chooseServiceType(form, type);
        text(form, R.id.text_price, price);
        text(form, R.id.text_fanwei, "方圆十公里");
        text(form, R.id.text_contacts, "张三");
        chooseDays(form, 1, 5);
        addPicture(form, picture(form, title.hashCode() + ".png"));
        click(form, R.id.btn_submit);
        waitFinished(form);
    }
}
