package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import org.junit.After;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.MainActivity;
import com.tencent.liteav.lyhy.MeetingFixture;
import com.tencent.liteav.lyhy.common.calendarview.base.calendar.CalendarView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.server.Host;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The host's schedule lists today's waiting meeting, which the host deletes after confirming. */
@RunWith(RobolectricTestRunner.class)
public class MyRiChengActivityTest {

    @After
    public void closeMain() {
        MeetingFixture.closeMain();
    }

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void hostDeletesAWaitingMeeting() {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");
        MeetingFixture.createMeeting(app, "春播技术讲座", System.currentTimeMillis());

        MainActivity main = MeetingFixture.openMain();
        main.findViewById(R.id.settings_tab).performClick();
        Host.settle(100);
        main.findViewById(R.id.my_meeting_ll).performClick();
        MyRiChengActivity schedule = MySteps.open(main, MyRiChengActivity.class);
        final RecyclerView list = schedule.findViewById(R.id.renwu_rv);
        MySteps.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        MeetingFixture.layout(list);
        assertEquals("等待直播", ((TextView) list.getChildAt(0).findViewById(R.id.state_tv)).getText().toString());
        list.getChildAt(0).findViewById(R.id.del_ll).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定删除这个直播吗？", ((TextView) ask.findViewById(R.id.input_et)).getText().toString());
        ask.findViewById(R.id.btn_sure).performClick();
        MySteps.waitUntil(HistoryActivityTest.toast("删除成功"));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(Activity.RESULT_OK, shadowOf(schedule).getResultCode());
        assertEquals(0, MySteps.hostMeetings(app).size());
    }

    @Test
    public void tappingTheThirdListsItsMeeting() {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.MONTH, 1);
        day.set(java.util.Calendar.DAY_OF_MONTH, 3);
        MeetingFixture.createMeeting(app, "春播技术讲座", day.getTimeInMillis());

        MyRiChengActivity schedule = Robolectric.buildActivity(MyRiChengActivity.class).setup().get();
        Host.settle(500);
        CalendarView calendar = schedule.findViewById(R.id.calendarView);
        calendar.scrollToNext(false);
        MeetingFixture.layout(calendar);
        View month = ((ViewGroup) calendar.getChildAt(0)).getChildAt(1);
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
        day.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int cell = day.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY + 2;
        float x = (cell % 7 + 0.5f) * (month.getWidth() / 7), y = (cell / 7 + 0.5f) * (month.getHeight() / 6);
        long t = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        final RecyclerView list = schedule.findViewById(R.id.renwu_rv);
        MySteps.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
    }
}
