package com.tencent.liteav.lyhy.lvb.liveroom.ui.fragment;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.MeetingFixture;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.LiveRoomActivity1;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.server.Host;
import stubs.server.Req;
import stubs.server.StubServer;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The stand-alone meeting list screen: entering a meeting from it. */
@RunWith(RobolectricTestRunner.class)
public class RoomListActivityTest {
    private Application app;
    private ActivityController<RoomListActivity> screen;

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Before
    public void setUp() {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    private RoomListActivity open() {
        screen = Robolectric.buildActivity(RoomListActivity.class).setup();
        return screen.get();
    }

    private void tapFirstRow(RoomListActivity list) {
        RoomListFragmentTest.row((RecyclerView) list.findViewById(R.id.rtmproom_room_listview), 1).performClick();
    }

    /** The host's not-started meeting: the state check answers, then the network drops before the host-status check. */
    @Test
    public void hostStatusFailureShowsTheNetworkError() throws Exception {
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");
        MeetingFixture.createMeeting(app, "春播技术讲座", System.currentTimeMillis());
        ServerSocket closed = new ServerSocket(0);
        final String deadPort = String.valueOf(closed.getLocalPort());
        closed.close();
        final String port = System.getProperty("http.proxyPort");
        final AtomicBoolean once = new AtomicBoolean(true);
        StubServer.wrap("meeting-api.example", "/index.php/Home/api/", new StubServer.Wrapper() {
            @Override
            public Object handle(Req req, StubServer.Handler previous) throws Exception {
                Object answer = previous.handle(req);
                if (req.path.contains("huiyi_zhuangtai") && once.getAndSet(false)) {
                    System.setProperty("http.proxyPort", deadPort);
                }
                return answer;
            }
        });
        try {
            tapFirstRow(open());
            Host.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.showedToast("网络错误，请查看网络");
                }
            });
        } finally {
            once.set(false);
            System.setProperty("http.proxyPort", port);
        }
    }

    /** With no one logged in the screen stays up while its timer ticks. */
    @Test
    public void timerTicksWithNoUserLoggedIn() {
        open();
        Host.settle(2500);
    }

    @Test
    public void oneTapOnALiveMeetingOpensOneRoom() {
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");
        MeetingFixture.createMeeting(app, "春播技术讲座", System.currentTimeMillis());
        Store.find("meeting_meetings", "name", "春播技术讲座").put("state", "1");
        MeetingFixture.login(app, "13800000011", "李农民");

        RoomListActivity list = open();
        tapFirstRow(list);
        MeetingFixture.waitForScreen(list);
        ShadowActivity.IntentForResult first = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(9876, first.requestCode);
        assertEquals(LiveRoomActivity1.class.getName(), first.intent.getComponent().getClassName());
        assertEquals(null, MeetingFixture.nextScreen(list));
    }
}
