package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.MeetingFixture;
import com.tencent.liteav.lyhy.common.calendarview.base.calendar.CalendarView;
import com.tencent.liteav.lyhy.common.model.MeetingModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.server.Host;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The attendee's schedule lists today's meetings the attendee signed in to; a waiting one cannot be watched yet. */
@RunWith(RobolectricTestRunner.class)
public class MyCanHuiRiChengActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void todaysSignedInMeetingIsListedAndNotYetLive() throws Exception {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");
        MeetingFixture.createMeeting(app, "秋收总结会", System.currentTimeMillis());
        MeetingFixture.createMeeting(app, "春播技术讲座", System.currentTimeMillis());
        String id = null;
        for (MeetingModel m : MySteps.hostMeetings(app)) {
            id = "春播技术讲座".equals(m.getName()) ? m.getId() : id;
        }
        MeetingFixture.login(app, "13800000011", "李农民");
        MySteps.signIn(app, id);

        MyCanHuiRiChengActivity schedule = Robolectric.buildActivity(MyCanHuiRiChengActivity.class).setup().get();
        final RecyclerView list = schedule.findViewById(R.id.renwu_rv);
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        MeetingFixture.layout(list);
        View row = list.getChildAt(0);
        assertEquals("春播技术讲座", ((TextView) row.findViewById(R.id.content_tv)).getText().toString());
        assertEquals("农业技术培训", ((TextView) row.findViewById(R.id.type_tv)).getText().toString());
        assertEquals("等待直播", ((TextView) row.findViewById(R.id.state_tv)).getText().toString());

        row.findViewById(R.id.state_ll).performClick();
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "直播未开始".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        });
    }

    @Test
    public void aDayWithoutMeetingsStaysEmptyOnComingBack() throws Exception {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");
        MeetingFixture.createMeeting(app, "春播技术讲座", System.currentTimeMillis());
        String id = MySteps.hostMeetings(app).get(0).getId();
        MeetingFixture.login(app, "13800000011", "李农民");
        MySteps.signIn(app, id);

        ActivityController<MyCanHuiRiChengActivity> screen = Robolectric.buildActivity(MyCanHuiRiChengActivity.class).setup();
        final RecyclerView list = screen.get().findViewById(R.id.renwu_rv);
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        java.util.Calendar next = java.util.Calendar.getInstance();
        next.add(java.util.Calendar.DAY_OF_MONTH, 1);
        ((CalendarView) screen.get().findViewById(R.id.calendarView)).scrollToCalendar(next.get(java.util.Calendar.YEAR),
                next.get(java.util.Calendar.MONTH) + 1, next.get(java.util.Calendar.DAY_OF_MONTH));
        assertEquals(0, list.getAdapter().getItemCount());

        screen.pause().stop().restart().start().resume();
        Host.settle(1000);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
