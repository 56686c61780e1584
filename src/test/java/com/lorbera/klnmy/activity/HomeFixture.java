package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.model.LoginModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.Host;
import stubs.server.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the home area's tests: a device placed in Kailu county, a user signed in through the
 * app's login, the screen a tap started, and waiting for what the server answers.
 */
public final class HomeFixture {

    private HomeFixture() {
    }

    /** The device stands in Kailu county. */
    public static void place(Context ctx) {
        AppUtils.setCurrLat(ctx, 43.6);
        AppUtils.setCurrLon(ctx, 121.3);
        AppUtils.setCurrProvince(ctx, "内蒙古自治区");
        AppUtils.setCurrCity(ctx, "通辽市");
        AppUtils.setCurrDistrict(ctx, "开鲁县");
    }

    /** The phone signs in (an unknown one is registered by the server). */
    public static void login(Context ctx, String phone) {
        place(ctx);
        SESSION.getInstance().clear(ctx);
        new LoginModel(ctx).signin(phone, "123456");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SESSION.getInstance().uid.isEmpty();
            }
        });
    }

    /** The server's account of the phone (its points live there). */
    public static Map<String, Object> account(String phone) {
        return Store.find("users", "phone", phone);
    }

    public static void waitFor(Callable<Boolean> condition) {
        Host.waitFor(condition);
    }

    public static void waitText(final Activity activity, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView view = (TextView) activity.findViewById(id);
                return view != null && view.getText().toString().contains(text);
            }
        });
    }

    public static void waitToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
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

    /** Taps the view showing text (or the row holding it). */
    public static void tapText(final Activity activity, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(activity.getWindow().getDecorView(), text) != null;
            }
        });
        View view = findText(activity.getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Runs the screen the caller started last, with the intent it was given. */
    public static <T extends Activity> ActivityController<T> next(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits until the caller has started a screen (after a server answer), then runs it. */
    public static <T extends Activity> ActivityController<T> waitNext(final Activity caller, Class<T> type) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(caller).peekNextStartedActivity() != null;
            }
        });
        return next(caller, type);
    }

    /** Hands what a started screen answered back to the screen that started it. */
    public static void answer(Activity caller, Activity started) {
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }

    /** The main screen, its home tab filled. */
    public static MainActivity home() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup articles = (ViewGroup) main.findViewById(R.id.layout_articles);
                return articles != null && articles.getChildCount() > 0;
            }
        });
        return main;
    }
}
