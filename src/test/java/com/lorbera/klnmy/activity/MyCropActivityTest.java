package com.lorbera.klnmy.activity;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.suyuan.SuyuanFixture;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCropActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    static void waitRows(final ListView list, final int n, final String first) {
        SuyuanFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter a = list.getAdapter();
                return a != null && a.getCount() == n
                        && (n == 0 || SuyuanFixture.findTextAny(a.getView(0, null, list), first));
            }
        });
    }

    /** Waits until the tasks started so far have answered (the screen loads its list twice). */
    static void waitTasks() {
        final AtomicBoolean ran = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ran.set(true);
            }
        });
        SuyuanFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ran.get();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** This year's crops, the history of earlier years, and a crop deleted from its row. */
    @Test
    public void listsThisYearAndHistoryAndDeletesACrop() throws Exception {
        SuyuanFixture.traceUser("13900007002");
        SuyuanFixture.crop("高粱", "GAOLIANG", "锦杂31", "北洼地", "8", SuyuanFixture.lastYear());
        SuyuanFixture.crop("玉米", "YUMI", "郑单958", "东地", "12", SuyuanFixture.today());
        int soy = SuyuanFixture.crop("大豆", "DADOU", "黑农35", "西地", "5", SuyuanFixture.today());

        MyCropActivity screen = Robolectric.buildActivity(MyCropActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.gridView1);
        waitRows(list, 2, "大豆");

        SuyuanFixture.click(screen, R.id.find_last);
        ShadowDialog.getLatestDialog().findViewById(R.id.year_last).performClick();
        waitRows(list, 1, "高粱");
        assertEquals("历史作物", SuyuanFixture.shown(screen, R.id.find_last));
        SuyuanFixture.click(screen, R.id.find_last);
        ShadowDialog.getLatestDialog().findViewById(R.id.year_now).performClick();
        waitRows(list, 2, "大豆");

        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.holder).performClick();
        SuyuanFixture.confirm();
        SuyuanFixture.waitToast("删除成功！");
        waitRows(list, 1, "玉米");
        assertNull(SuyuanFixture.stored("sy_crops", "id", String.valueOf(soy)));
    }

    /** With no crop of an earlier year, the history list shows none of this year's rows. */
    @Test
    public void anEmptyHistoryShowsNoRows() throws Exception {
        SuyuanFixture.traceUser("13900007015");
        SuyuanFixture.crop("玉米", "YUMI", "郑单958", "东地", "12", SuyuanFixture.today());

        MyCropActivity screen = Robolectric.buildActivity(MyCropActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.gridView1);
        waitRows(list, 1, "玉米");
        SuyuanFixture.click(screen, R.id.find_last);
        ShadowDialog.getLatestDialog().findViewById(R.id.year_last).performClick();
        waitRows(list, 0, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bei).getVisibility());
    }

    /** Two crops deleted one after the other, before the first answer, leave the third. */
    @Test
    public void twoCropsDeletedAtOnceLeaveTheThird() throws Exception {
        SuyuanFixture.traceUser("13900007019");
        SuyuanFixture.crop("玉米", "YUMI", "郑单958", "东地", "12", SuyuanFixture.today());
        SuyuanFixture.crop("大豆", "DADOU", "黑农35", "西地", "5", SuyuanFixture.today());
        SuyuanFixture.crop("高粱", "GAOLIANG", "锦杂31", "北洼地", "8", SuyuanFixture.today());

        MyCropActivity screen = Robolectric.buildActivity(MyCropActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.gridView1);
        waitTasks();
        waitRows(list, 3, "高粱");
        for (int i = 0; i < 2; i++) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.holder).performClick();
            SuyuanFixture.confirm();
        }
        waitRows(list, 1, "玉米");
    }
}
