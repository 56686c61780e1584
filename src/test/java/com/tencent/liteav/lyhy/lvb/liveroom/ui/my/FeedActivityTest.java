package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import org.junit.After;
import android.app.Application;
import android.widget.EditText;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.MainActivity;
import com.tencent.liteav.lyhy.MeetingFixture;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback from 我的: empty text is refused, typed text is sent and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {

    @After
    public void closeMain() {
        MeetingFixture.closeMain();
    }

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void emptyFeedbackIsRefusedThenTypedFeedbackIsSent() {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        MeetingFixture.login(app, "13800000011", "李农民");
        MainActivity main = MeetingFixture.openMain();
        main.findViewById(R.id.settings_tab).performClick();
        Host.settle(100);
        main.findViewById(R.id.feed_ll).performClick();
        FeedActivity feed = MySteps.open(main, FeedActivity.class);

        feed.findViewById(R.id.btn_commit).performClick();
        assertEquals("请填写反馈内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) feed.findViewById(R.id.et_feedback)).setText("直播声音有点小");
        feed.findViewById(R.id.btn_commit).performClick();
        MySteps.waitUntil(HistoryActivityTest.toast("提交成功"));
        assertTrue(feed.isFinishing());
    }
}
