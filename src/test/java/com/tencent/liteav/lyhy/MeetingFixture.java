package com.tencent.liteav.lyhy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.datepicker.DateFormatUtils;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RetrofitClient;
import com.tencent.liteav.lyhy.common.http.requestBean.CreateRoomRequestBean;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;
import com.tencent.liteav.lyhy.common.http.resultBean.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import retrofit2.Call;
import stubs.server.Host;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test setup through the meeting module's own client: a registered, logged-in meeting user (as the
 * farm app's 农事 entry leaves it) and meetings created by a host. Phones in
 * stubs/server/data/meeting/hosts.json register as hosts.
 */
public final class MeetingFixture {
    public static final String HOST_TEL = "13900000001";

    private static final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    private MeetingFixture() {
    }

    /** Shows the module's main screen; closeMain() destroys it, which stops its list's timer. */
    public static MainActivity openMain() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        mains.add(c);
        return c.get();
    }

    /** Destroys the main screens openMain() showed (a test's @After). */
    public static void closeMain() {
        for (ActivityController<MainActivity> c : mains) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // the test finished it itself
            }
        }
        mains.clear();
    }

    /** Registers the phone if new, logs it in and keeps the user in the meeting SESSION. */
    public static User login(final Context ctx, String tel, String name) {
        final AtomicReference<Object> done = new AtomicReference<>();
        RetrofitClient.getInstance().zhuCe(ctx, tel, name, "", "15", "1505", "150523", "1", "1", "test", "1", "123456",
                new OnHttpResultListener<HttpResult>() {
                    @Override
                    public void onResponse(Call<HttpResult> call, HttpResult response) {
                        done.set(response);
                    }

                    @Override
                    public void onFailure(Call<HttpResult> call, Throwable t) {
                        done.set(t);
                    }
                });
        waitSet(done);
        final AtomicReference<Object> user = new AtomicReference<>();
        RetrofitClient.getInstance().login(ctx, tel, "test", new OnHttpResultListener<HttpResult<User>>() {
            @Override
            public void onResponse(Call<HttpResult<User>> call, HttpResult<User> response) {
                user.set(response.getData());
            }

            @Override
            public void onFailure(Call<HttpResult<User>> call, Throwable t) {
                user.set(t);
            }
        });
        waitSet(user);
        SESSION.getInstance().updateValue(ctx, (User) user.get());
        return (User) user.get();
    }

    /** The current SESSION host creates a meeting of type 1 starting at the given time. */
    public static void createMeeting(Context ctx, String title, long startMillis) {
        CreateRoomRequestBean bean = new CreateRoomRequestBean();
        bean.setTitle(title);
        bean.setContent(title + "的内容");
        bean.setTime(DateFormatUtils.long2Str(startMillis, true));
        bean.setType("1");
        bean.setIsPingFen("1");
        bean.setZhujiangren(SESSION.getInstance().getUser(ctx).getId());
        final AtomicReference<Object> done = new AtomicReference<>();
        RetrofitClient.getInstance().createRoom(ctx, bean, new OnHttpResultListener<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, HttpResult response) {
                done.set(response);
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                done.set(t);
            }
        });
        waitSet(done);
    }

    static void waitSet(final AtomicReference<?> ref) {
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ref.get() != null;
            }
        });
    }

    /** The next screen the activity started, passing over permission requests; null if none. */
    public static Intent nextScreen(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    /** Waits until the activity starts a screen and returns it. */
    public static Intent waitForScreen(final Activity activity) {
        final AtomicReference<Intent> screen = new AtomicReference<>();
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (screen.get() == null) {
                    screen.set(nextScreen(activity));
                }
                return screen.get() != null;
            }
        });
        return screen.get();
    }

    /** Lays a view out on a phone-sized screen so lists create their rows. */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }
}
