package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.MeetingFixture;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RetrofitClient;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;
import com.tencent.liteav.lyhy.common.model.MeetingModel;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.act.SginIn2Activity;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.act.SginInActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import stubs.server.Host;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the 我的 screens' tests: past meetings, picking a photo, following a screen. */
final class MySteps {
    private MySteps() {
    }

    /** The logged-in host's meetings, as 我的会议 lists them. */
    static List<MeetingModel> hostMeetings(Context ctx) {
        final AtomicReference<List<MeetingModel>> got = new AtomicReference<>();
        RetrofitClient.getInstance().getMyMeetingList(ctx, 1, false, new OnHttpResultListener<HttpResult<List<MeetingModel>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<MeetingModel>>> call, HttpResult<List<MeetingModel>> r) {
                got.set(r.getData() == null ? new ArrayList<MeetingModel>() : r.getData());
            }

            @Override
            public void onFailure(Call<HttpResult<List<MeetingModel>>> call, Throwable t) {
                got.set(new ArrayList<MeetingModel>());
            }
        });
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return got.get() != null;
            }
        });
        return got.get();
    }

    /** The host creates the meetings yesterday and ends them as the end-of-meeting screen does. */
    static List<MeetingModel> pastMeetings(Context ctx, String... titles) throws Exception {
        MeetingFixture.login(ctx, MeetingFixture.HOST_TEL, "王主持");
        for (String t : titles) {
            MeetingFixture.createMeeting(ctx, t, System.currentTimeMillis() - 86400000L);
        }
        List<MeetingModel> list = hostMeetings(ctx);
        for (MeetingModel m : list) {
            new OkHttpClient().newCall(new Request.Builder()
                    .url("http://api.meeting.example/index.php/Home/api/huiyi_jieshu")
                    .post(new FormBody.Builder().add("huiyi_id", m.getId()).add("zhiboshichang", "10")
                            .add("guankancunshu", "1").add("pinglun_shu", "0").build()).build()).execute().close();
        }
        return list;
    }

    /** A real small picture file, as a gallery hands it back. */
    static Intent picture(Context ctx) throws Exception {
        File f = new File(ctx.getCacheDir(), "pick_" + System.nanoTime() + ".png");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return new Intent().setData(Uri.fromFile(f));
    }

    /** Taps the add tile of the photo grid, chooses the gallery and hands back one picture. */
    static void addPhoto(Activity screen) throws Exception {
        RecyclerView grid = screen.findViewById(R.id.rv_add_pic);
        MeetingFixture.layout(grid);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.imageView).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.photo_gallery_tv).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, picture(screen));
    }

    /** Starts the screen the activity asked for, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent next = MeetingFixture.waitForScreen(from);
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("opened " + next.getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    static void returnTo(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** The logged-in user signs in to the meeting through the two photo steps. */
    static void signIn(Context ctx, String meetingId) throws Exception {
        SginInActivity step1 = Robolectric.buildActivity(SginInActivity.class,
                new Intent(ctx, SginInActivity.class).putExtra("id", meetingId)).setup().get();
        addPhoto(step1);
        step1.findViewById(R.id.save).performClick();
        final SginIn2Activity step2 = open(step1, SginIn2Activity.class);
        addPhoto(step2);
        step2.findViewById(R.id.save).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return step2.isFinishing();
            }
        });
    }

    static void waitUntil(Callable<Boolean> c) {
        Host.waitFor(c);
    }
}
