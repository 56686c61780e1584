package com.tencent.liteav.lyhy.lvb.liveroom.ui.fragment;

import org.junit.After;
import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.AppConfig;
import com.tencent.liteav.lyhy.MainActivity;
import com.tencent.liteav.lyhy.MeetingFixture;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.LiveRoomActivity1;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.MyMessageActivity;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.MyCanHuiRiChengActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.server.Host;
import stubs.server.Store;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The 会议 tab of the meeting module: the list, entering a meeting, the newest-meeting banner, the unread badge. */
@RunWith(RobolectricTestRunner.class)
public class RoomListFragmentTest {

    @After
    public void closeMain() {
        MeetingFixture.closeMain();
    }
    private Application app;

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Before
    public void setUp() {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private MainActivity open() {
        return MeetingFixture.openMain();
    }

    static View row(final RecyclerView list, final int count) {
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
        MeetingFixture.layout(list);
        return list.getChildAt(0);
    }

    @Test
    public void attendeeSeesTheHostsMeetings() {
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");
        MeetingFixture.createMeeting(app, "玉米病虫害防治", System.currentTimeMillis() + 3600000L);
        MeetingFixture.login(app, "13800000011", "李农民");

        MainActivity main = open();
        View row = row((RecyclerView) main.findViewById(R.id.rtmproom_room_listview), 1);
        assertEquals("玉米病虫害防治", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("王主持", ((TextView) row.findViewById(R.id.anchor)).getText().toString());
        assertEquals("农技推广研究员", ((TextView) row.findViewById(R.id.zhicheng_tv)).getText().toString());
        assertEquals("等待直播", ((TextView) row.findViewById(R.id.state_tv)).getText().toString());
        assertEquals("王", ((TextView) row.findViewById(R.id.head_tv)).getText().toString());
    }

    @Test
    public void hostStartsTheLiveOfHisMeeting() {
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");
        MeetingFixture.createMeeting(app, "春播技术讲座", System.currentTimeMillis());

        MainActivity main = open();
        row((RecyclerView) main.findViewById(R.id.rtmproom_room_listview), 1).performClick();
        Intent started = MeetingFixture.waitForScreen(main);
        assertEquals(LiveRoomActivity1.class.getName(), started.getComponent().getClassName());
        assertEquals("1", AppConfig.getShared("isHost", "0", app));
        assertEquals("春播技术讲座", AppConfig.ROOMINFO.roomName);
    }

    /** Entering a live meeting starts the room once, for result 9876. */
    @Test
    public void oneTapOnALiveMeetingOpensOneRoom() throws Exception {
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");
        MeetingFixture.createMeeting(app, "春播技术讲座", System.currentTimeMillis());
        Store.find("meeting_meetings", "name", "春播技术讲座").put("state", "1");
        MeetingFixture.login(app, "13800000011", "李农民");

        MainActivity main = open();
        row((RecyclerView) main.findViewById(R.id.rtmproom_room_listview), 1).performClick();
        MeetingFixture.waitForScreen(main);
        ShadowActivity.IntentForResult first = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(9876, first.requestCode & 0xffff);
        assertEquals(LiveRoomActivity1.class.getName(), first.intent.getComponent().getClassName());
        assertEquals(null, MeetingFixture.nextScreen(main));
    }

    @Test
    public void attendeeWaitsForTheHostToStart() {
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");
        MeetingFixture.createMeeting(app, "春播技术讲座", System.currentTimeMillis());
        MeetingFixture.login(app, "13800000011", "李农民");

        MainActivity main = open();
        row((RecyclerView) main.findViewById(R.id.rtmproom_room_listview), 1).performClick();
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "直播未开始".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        });
        assertEquals(null, MeetingFixture.nextScreen(main));
    }

    @Test
    public void meetingsOpenOnlyHalfAnHourBeforeTheStart() {
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");
        MeetingFixture.createMeeting(app, "秋收总结会", System.currentTimeMillis() + 31 * 60000L);

        MainActivity main = open();
        row((RecyclerView) main.findViewById(R.id.rtmproom_room_listview), 1).performClick();
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "会议未开始,提前30分钟才可以进入".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        });
    }

    @Test
    public void bannerShowsTheNewestMeeting() {
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");
        MeetingFixture.createMeeting(app, "春播技术讲座", System.currentTimeMillis() + 7200000L);
        MeetingFixture.login(app, "13800000011", "李农民");

        final MainActivity main = open();
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.new_richeng_ll).getVisibility() == View.VISIBLE;
            }
        });
        String text = ((TextView) main.findViewById(R.id.huiyi_content_tv)).getText().toString();
        assertEquals(true, text.endsWith("    春播技术讲座"));
        assertEquals("等待直播", ((TextView) main.findViewById(R.id.see_detail_tv)).getText().toString());
    }

    @Test
    public void unreadNoticeLightsTheBadgeAndOpensTheMessages() {
        MeetingFixture.login(app, "13800000011", "李农民");
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");
        MeetingFixture.createMeeting(app, "春播技术讲座", System.currentTimeMillis() + 7200000L);
        MeetingFixture.login(app, "13800000011", "李农民");

        final MainActivity main = open();
        final ImageView badge = main.findViewById(R.id.msg_img);
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return badge.getDrawable() != null && shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.news;
            }
        });
        badge.performClick();
        assertEquals(MyMessageActivity.class.getName(), MeetingFixture.nextScreen(main).getComponent().getClassName());
    }

    @Test
    public void attendeeOpensTheAttendeeSchedule() {
        MeetingFixture.login(app, "13800000011", "李农民");
        MainActivity main = open();
        main.findViewById(R.id.go_zhibo_ll).performClick();
        Intent started = MeetingFixture.nextScreen(main);
        assertNotNull(started);
        assertEquals(MyCanHuiRiChengActivity.class.getName(), started.getComponent().getClassName());
    }
}
