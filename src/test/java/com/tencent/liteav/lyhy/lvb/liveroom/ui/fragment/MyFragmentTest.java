package com.tencent.liteav.lyhy.lvb.liveroom.ui.fragment;

import org.junit.After;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.MainActivity;
import com.tencent.liteav.lyhy.MeetingFixture;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.HistoryActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Host;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The 我的 tab of the meeting module: the header, a row that opens a screen, clearing the cache. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @After
    public void closeMain() {
        MeetingFixture.closeMain();
    }
    private MainActivity main;

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Before
    public void setUp() {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        MeetingFixture.login(app, "13800000011", "李农民");
        main = MeetingFixture.openMain();
        main.findViewById(R.id.settings_tab).performClick();
        Host.settle(100);
    }

    @Test
    public void headerShowsTheMeetingUser() {
        assertEquals("李农民", ((TextView) main.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("13800000011", ((TextView) main.findViewById(R.id.phone_tv)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.head_tv).getVisibility());
        assertEquals("李", ((TextView) main.findViewById(R.id.head_tv)).getText().toString());
    }

    @Test
    public void historyRowOpensThePastMeetings() {
        main.findViewById(R.id.history_ll).performClick();
        assertEquals(HistoryActivity.class.getName(), MeetingFixture.nextScreen(main).getComponent().getClassName());
    }

    @Test
    public void clearingTheCacheAsksFirst() {
        main.findViewById(R.id.huancun_ll).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定清除缓存？", ((TextView) ask.findViewById(R.id.input_et)).getText().toString());
        ask.findViewById(R.id.btn_sure).performClick();
        Host.settle(100);
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
    }
}
