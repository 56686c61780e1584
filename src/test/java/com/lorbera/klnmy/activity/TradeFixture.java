package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.model.LoginModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import stubs.server.CoreApi;
import stubs.server.Host;

import static org.robolectric.Shadows.shadowOf;

/**
 * Setup of the trade and Q&A tests: a located device and a user signed in through the app's own
 * login (a phone the server does not know yet is registered), with the area bound so the publish
 * menu opens its forms; and the steps a user takes on the forms.
 */
final class TradeFixture {

    private TradeFixture() {
    }

    /** The device stands in Kailu county; the phone signs in. */
    static void login(Context ctx, String phone) {
        AppUtils.setCurrLat(ctx, 43.6);
        AppUtils.setCurrLon(ctx, 121.3);
        AppUtils.setLocationProvince(ctx, "内蒙古自治区");
        AppUtils.setLocaitonCity(ctx, "通辽市");
        AppUtils.setLocationDistrict(ctx, "开鲁县");
        AppUtils.setCurrCity(ctx, "通辽市");
        SESSION.getInstance().clear(ctx);
        new LoginModel(ctx).signin(phone, "123456");
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SESSION.getInstance().uid.isEmpty();
            }
        });
        // The user's area is bound, so the publish menu lets the forms open.
        CoreApi.userById(SESSION.getInstance().uid).put("areaState", 2);
        FarmingApp.areaState = 2;
    }

    static void waitFor(Callable<Boolean> condition) {
        Host.waitFor(condition);
    }

    /** Waits until the activity has finished. */
    static void waitFinished(final Activity activity) {
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    static void waitToast(final String text) {
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the list shows n rows (besides its header and footer). */
    static void waitRows(final ListView list, final int n) {
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount()
                        - list.getHeaderViewsCount() - list.getFooterViewsCount() == n;
            }
        });
    }

    static void text(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Opens the activity the caller started last and runs it with the intent it was given; returns
     * its controller.
     */
    static <T extends Activity> ActivityController<T> next(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Picks the form's type through the type chooser: taps the type row, lets the chooser load
     * the server's types, taps the one named and hands its answer back to the form.
     */
    static void chooseType(TradePublishActivity form, final String name) {
        form.findViewById(com.lorbera.klnmy.R.id.text_type).performClick();
        ActivityController<PublishTypeChooseActivity> chooser = next(form, PublishTypeChooseActivity.class);
        final ListView list = (ListView) chooser.get().findViewById(com.lorbera.klnmy.R.id.listview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() > 0;
            }
        });
        int position = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                position = i;
            }
        }
        list.performItemClick(list, position, position);
        answer(form, chooser.get());
    }

    /** Hands what a started screen answered back to the screen that started it. */
    static void answer(Activity caller, Activity started) {
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }

    /** Fills a trade form and submits it. */
    static void fillAndSubmit(TradePublishActivity form, String title, String type, String price, String content) {
        text(form, com.lorbera.klnmy.R.id.text_subtitle, title);
        text(form, com.lorbera.klnmy.R.id.text_describe, content);
        text(form, com.lorbera.klnmy.R.id.text_price, price);
        chooseType(form, type);
        click(form, com.lorbera.klnmy.R.id.btn_submit);
    }

    /** The "+" of the main screen, then the publish menu's entry: the form it opens. */
    static <T extends Activity> T fromMenu(MainActivity main, int entry, Class<T> form) {
        ShadowDialog.reset();
        click(main, com.lorbera.klnmy.R.id.layout_menu);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        return next(main, form).get();
    }

    /** A small picture file, as the gallery would give one. */
    static File picture(Context ctx, String name) {
        File file = new File(ctx.getCacheDir(), name + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /**
     * Adds a photo on a form the way a user does: taps the add tile of the photo grid, chooses
     * 从相册选择 and picks the picture in the gallery.
     */
    static void addPhoto(Activity form, File picture) {
        RecyclerView grid = (RecyclerView) form.findViewById(com.lorbera.klnmy.R.id.rv_add_pic);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        int last = grid.getAdapter().getItemCount() - 1;
        grid.findViewHolderForAdapterPosition(last).itemView.findViewById(com.lorbera.klnmy.R.id.imageView).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        choose.getListView().performItemClick(choose.getListView(), 1, 1);
        Intent pick = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
