package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RatingBar;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.MeetingFixture;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.act.DaFenActivity;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.act.MeetingEndActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Host;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** At a meeting's end an attendee rates it: no stars is refused, stars are sent. */
@RunWith(RobolectricTestRunner.class)
public class DaFenActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void ratingNeedsStarsThenIsSent() {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");
        MeetingFixture.createMeeting(app, "春播技术讲座", System.currentTimeMillis());
        String id = MySteps.hostMeetings(app).get(0).getId();
        MeetingFixture.login(app, "13800000011", "李农民");

        // as the live room leaves for the end screen (LiveRoomActivity1.leave, attendee)
        Intent end = new Intent(app, MeetingEndActivity.class).putExtra("huiyi_id", id).putExtra("flag", "0")
                .putExtra("end", "0").putExtra("isPingLun", "1").putExtra("zhiboshichang", "00:10:00")
                .putExtra("pinglun_shu", "0");
        MeetingEndActivity ended = Robolectric.buildActivity(MeetingEndActivity.class, end).setup().get();
        ended.findViewById(R.id.dafen).performClick();
        DaFenActivity rate = MySteps.open(ended, DaFenActivity.class);

        rate.findViewById(R.id.tijiao_tv).performClick();
        assertEquals("请针对内容进行评价", ShadowToast.getTextOfLatestToast());
        ((RatingBar) rate.findViewById(R.id.neirong_rb)).setRating(4);
        ((RatingBar) rate.findViewById(R.id.yanjiang_rb)).setRating(5);
        rate.findViewById(R.id.tijiao_tv).performClick();
        MySteps.waitUntil(HistoryActivityTest.toast("感谢您的评价！"));
        assertEquals(Activity.RESULT_OK, shadowOf(rate).getResultCode());
    }
}
