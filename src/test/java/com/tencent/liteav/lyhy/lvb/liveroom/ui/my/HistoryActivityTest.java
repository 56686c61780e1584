package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import org.junit.After;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.MainActivity;
import com.tencent.liteav.lyhy.MeetingFixture;
import com.tencent.liteav.lyhy.common.http.resultBean.CanHuiRen;
import com.tencent.liteav.lyhy.common.utils.HorizontalListView;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.act.SginIn2Activity;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.act.SginInActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubs.server.Host;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Past meetings: a late sign-in in two photo steps, more site and sign-in-book photos, the attendees. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @After
    public void closeMain() {
        MeetingFixture.closeMain();
    }

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void lateSignInWithPhotosShowsInTheDetail() throws Exception {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        MySteps.pastMeetings(app, "春播技术讲座", "秋收总结会");
        MeetingFixture.login(app, "13800000011", "李农民");

        MainActivity main = MeetingFixture.openMain();
        main.findViewById(R.id.settings_tab).performClick();
        Host.settle(100);
        main.findViewById(R.id.history_ll).performClick();
        HistoryActivity history = MySteps.open(main, HistoryActivity.class);
        final RecyclerView rows = history.findViewById(R.id.rv_home);
        MySteps.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 2;
            }
        });
        MeetingFixture.layout(rows);
        rows.getChildAt(0).performClick();

        final HistoryDetailActivity detail = MySteps.open(history, HistoryDetailActivity.class);
        MySteps.waitUntil(textIs(detail, R.id.meeting_content_tv, "春播技术讲座的内容"));
        assertEquals("王主持", ((TextView) detail.findViewById(R.id.meeting_zhujiangren_tv)).getText().toString());

        detail.findViewById(R.id.buqiandao_ll).performClick();
        SginInActivity step1 = MySteps.open(detail, SginInActivity.class);
        MySteps.addPhoto(step1);
        step1.findViewById(R.id.save).performClick();
        SginIn2Activity step2 = MySteps.open(step1, SginIn2Activity.class);
        MySteps.addPhoto(step2);
        step2.findViewById(R.id.save).performClick();
        MySteps.waitUntil(toast("提交成功"));
        assertTrue(step2.isFinishing());
        MySteps.returnTo(step1, step2);
        assertTrue(step1.isFinishing());
        MySteps.returnTo(detail, step1);

        MySteps.waitUntil(stripHas(detail, R.id.huiyixianchang_lv, 1));
        MySteps.waitUntil(stripHas(detail, R.id.qiandaobu_lv, 1));
        MySteps.waitUntil(textIs(detail, R.id.meeting_canhuiren_tv, "1"));

        // more site photos, then the attendee list
        detail.findViewById(R.id.huiyixianchang_tv).performClick();
        HuiYiXianChangActivity site = MySteps.open(detail, HuiYiXianChangActivity.class);
        MySteps.addPhoto(site);
        ShadowToast.reset();
        site.findViewById(R.id.save).performClick();
        MySteps.waitUntil(toast("提交成功"));
        MySteps.returnTo(detail, site);
        MySteps.waitUntil(stripHas(detail, R.id.huiyixianchang_lv, 2));

        detail.findViewById(R.id.qiandaobu_tv).performClick();
        QianDaoBuActivity book = MySteps.open(detail, QianDaoBuActivity.class);
        MySteps.addPhoto(book);
        ShadowToast.reset();
        book.findViewById(R.id.save).performClick();
        MySteps.waitUntil(toast("提交成功"));
        MySteps.returnTo(detail, book);
        MySteps.waitUntil(stripHas(detail, R.id.qiandaobu_lv, 2));

        detail.findViewById(R.id.canhuirenshu_ll).performClick();
        CanHuiRenActivity people = MySteps.open(detail, CanHuiRenActivity.class);
        MySteps.waitUntil(listHas(people, R.id.list_black, "李农民"));
    }

    @Test
    public void saveWithoutPhotosAsksForOne() {
        SginInActivity step1 = Robolectric.buildActivity(SginInActivity.class).setup().get();
        step1.findViewById(R.id.save).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sitePhotoDeletedInThePreviewIsDropped() throws Exception {
        HuiYiXianChangActivity site = Robolectric.buildActivity(HuiYiXianChangActivity.class).setup().get();
        MySteps.addPhoto(site);
        RecyclerView grid = site.findViewById(R.id.rv_add_pic);
        MeetingFixture.layout(grid);
        grid.getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent preview = shadowOf(site).getNextStartedActivityForResult().intent;
        shadowOf(site).receiveResult(preview, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("preview_result", new ArrayList<String>()));
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        };
    }

    /** A list row bean (CanHuiRen) of that user name is in the list's adapter. */
    static Callable<Boolean> listHas(final Activity a, final int id, final String name) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter ad = ((android.widget.ListView) a.findViewById(id)).getAdapter();
                for (int i = 0; ad != null && i < ad.getCount(); i++) {
                    Object o = ad.getItem(i);
                    if (o instanceof CanHuiRen && name.equals(((CanHuiRen) o).getUser_name())) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    static Callable<Boolean> textIs(final Activity a, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) a.findViewById(id)).getText().toString());
            }
        };
    }

    static Callable<Boolean> stripHas(final Activity a, final int id, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter ad = ((HorizontalListView) a.findViewById(id)).getAdapter();
                return ad != null && ad.getCount() == count && ad.getItem(0).toString().startsWith("http");
            }
        };
    }
}
