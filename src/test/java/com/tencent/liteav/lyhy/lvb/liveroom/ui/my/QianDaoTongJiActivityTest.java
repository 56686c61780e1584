package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.MeetingFixture;
import com.tencent.liteav.lyhy.common.http.resultBean.CanHuiRen;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.Host;
import stubs.server.StubServer;

/** The host opens a past meeting's sign-in statistics and one attendee's photos. */
@RunWith(RobolectricTestRunner.class)
public class QianDaoTongJiActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void hostSeesWhoSignedInAndTheirPhotos() throws Exception {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        String id = MySteps.pastMeetings(app, "春播技术讲座").get(0).getId();
        MeetingFixture.login(app, "13800000011", "李农民");
        MySteps.signIn(app, id);
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        final android.support.v7.widget.RecyclerView rows = history.findViewById(R.id.rv_home);
        MySteps.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 1;
            }
        });
        MeetingFixture.layout(rows);
        rows.getChildAt(0).performClick();
        HistoryDetailActivity detail = MySteps.open(history, HistoryDetailActivity.class);
        detail.findViewById(R.id.qiandaotongji_ll).performClick();
        QianDaoTongJiActivity list = MySteps.open(detail, QianDaoTongJiActivity.class);
        final ListView lv = list.findViewById(R.id.list_black);
        MySteps.waitUntil(HistoryActivityTest.listHas(list, R.id.list_black, "李农民"));
        ListAdapter ad = lv.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            if (ad.getItem(i) instanceof CanHuiRen) {
                ad.getView(i, null, lv).performClick();
                break;
            }
        }
        final QianDaoTongJiDetailActivity photos = MySteps.open(list, QianDaoTongJiDetailActivity.class);
        MySteps.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(photos, R.id.huiyixianchang_lv) == 1 && count(photos, R.id.qiandaobu_lv) == 1;
            }
        });
    }

    @Test
    public void pullToRefreshShowsALaterSignIn() throws Exception {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        String id = MySteps.pastMeetings(app, "春播技术讲座").get(0).getId();
        MeetingFixture.login(app, "13800000011", "李农民");
        MySteps.signIn(app, id);
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");
        QianDaoTongJiActivity list = Robolectric.buildActivity(QianDaoTongJiActivity.class,
                new Intent(app, QianDaoTongJiActivity.class).putExtra("id", id)).setup().get();
        MySteps.waitUntil(HistoryActivityTest.listHas(list, R.id.list_black, "李农民"));

        MeetingFixture.login(app, "13800000012", "张农民");
        MySteps.signIn(app, id);
        MeetingFixture.login(app, MeetingFixture.HOST_TEL, "王主持");
        list.onRefresh(0);
        MySteps.waitUntil(HistoryActivityTest.listHas(list, R.id.list_black, "张农民"));
    }

    static int count(QianDaoTongJiDetailActivity a, int id) {
        ListAdapter ad = ((ListView) a.findViewById(id)).getAdapter();
        return ad == null ? 0 : ad.getCount();
    }
}
