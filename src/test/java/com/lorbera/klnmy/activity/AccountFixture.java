package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.model.LoginModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the account tests: a user signed in through the app's own login (the service registers
 * a phone it does not know), and what a user does on the screens and their dialogs.
 */
final class AccountFixture {

    private AccountFixture() {
    }

    /** The device stands in Kailu county; the phone signs in. */
    static String login(Context ctx, String phone) {
        AppUtils.setCurrProvince(ctx, "内蒙古自治区");
        AppUtils.setCurrCity(ctx, "通辽市");
        AppUtils.setCurrDistrict(ctx, "开鲁县");
        SESSION.getInstance().clear(ctx);
        new LoginModel(ctx).signin(phone, "123456");
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SESSION.getInstance().uid.isEmpty();
            }
        });
        return SESSION.getInstance().uid;
    }

    static void waitFor(Callable<Boolean> condition) {
        Host.waitFor(condition);
    }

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

    static void waitText(final Activity activity, final int id, final String text) {
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(shown(activity, id));
            }
        });
    }

    static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void text(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Runs the activity the caller started last with the intent it was given. */
    static <T extends Activity> ActivityController<T> next(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Hands what a started screen answered back to the screen that started it. */
    static void answer(Activity caller, Activity started) {
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }

    /** Asks for the SMS code on the form and waits until the code was sent; returns it. */
    static String requestCode(Activity form) {
        ShadowToast.reset();
        click(form, R.id.text_reqcode);
        waitToast("验证码已发送");
        return cn.smssdk.SMSSDK.lastCode();
    }

    /** A code that is not the one sent. */
    static String wrong(String code) {
        return "0000".equals(code) ? "1111" : "0000";
    }

    /** Taps the sure button of the DialogUtil dialog shown last. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
    }

    /** Picks the entry of the picker dialog shown last and taps 确定. */
    static void pick(final String label) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                NumberPicker wheel = d == null || !d.isShowing() ? null : find(d.getWindow().getDecorView(), NumberPicker.class, null);
                return wheel != null && Arrays.asList(wheel.getDisplayedValues()).contains(label);
            }
        });
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = find(root, NumberPicker.class, null);
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(label));
        find(root, TextView.class, "确定").performClick();
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View view, Class<V> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (V) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays a list out on a phone-sized screen, so its rows exist as views. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
