package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.MeetingFixture;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.Host;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** My meetings (no screen opens it, so it starts directly): an ended meeting opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class MyMeetingActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void endedMeetingOpensItsDetail() throws Exception {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        String id = MySteps.pastMeetings(app, "秋收总结会").get(0).getId();
        MyMeetingActivity mine = Robolectric.buildActivity(MyMeetingActivity.class).setup().get();
        final RecyclerView rows = mine.findViewById(R.id.rv_home);
        MySteps.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 1;
            }
        });
        MeetingFixture.layout(rows);
        rows.getChildAt(0).performClick();
        HistoryDetailActivity detail = MySteps.open(mine, HistoryDetailActivity.class);
        assertEquals(id, detail.getIntent().getStringExtra("id"));
        MySteps.waitUntil(HistoryActivityTest.textIs(detail, R.id.meeting_name_tv, "秋收总结会"));
    }
}
