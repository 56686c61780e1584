package com.tencent.liteav.lyhy.lvb.liveroom.ui;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.AppConfig;
import com.tencent.liteav.lyhy.MeetingFixture;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RetrofitClient1;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResultJava;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import stubs.server.Host;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message centre: a new meeting's notice shows under 通知, and opening it marks it read. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void attendeeReadsTheNoticeOfANewMeeting() {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        MeetingFixture.login(app, "13800000011", "李农民");
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");
        MeetingFixture.createMeeting(app, "春播技术讲座", System.currentTimeMillis() + 7200000L);
        MeetingFixture.login(app, "13800000011", "李农民");

        AppConfig.TS_TYPE = 0;
        final MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        messages.findViewById(R.id.tongzhi_tab).performClick();
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = messages.findViewById(R.id.rtmproom_room_listview);
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
            }
        });
        RecyclerView list = messages.findViewById(R.id.rtmproom_room_listview);
        MeetingFixture.layout(list);
        View row = list.getChildAt(0);
        assertEquals("会议通知", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.content_tv)).getText().toString().contains("春播技术讲座"));

        Host.settle(300);
        final AtomicReference<String> unread = new AtomicReference<>();
        RetrofitClient1.getInstance().getNotReadMessageCount(messages, new OnHttpResultListener<HttpResultJava<String>>() {
            @Override
            public void onResponse(Call<HttpResultJava<String>> call, HttpResultJava<String> response) {
                unread.set(response.getData());
            }

            @Override
            public void onFailure(Call<HttpResultJava<String>> call, Throwable t) {
                unread.set("failed");
            }
        });
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unread.get() != null;
            }
        });
        assertEquals("0", unread.get());
    }
}
