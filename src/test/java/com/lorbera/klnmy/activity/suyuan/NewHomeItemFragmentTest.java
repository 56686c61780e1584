package com.lorbera.klnmy.activity.suyuan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;

import org.junit.BeforeClass;
import org.kobjects.base64.Base64;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubs.server.Host;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class NewHomeItemFragmentTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    static Intent detail(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), NewHomeItemFragment.class)
                .putExtra("id", String.valueOf(id)).putExtra("chancle", String.valueOf(id)).putExtra("name", "玉米")
                .putExtra("area_name", "东地").putExtra("variety_name", "郑单958").putExtra("fuzeren", "13900007010");
    }

    /**
     * 溯源详情: the crop's summary, its album photo in the banner and its fertilising and
     * protection records; one is deleted.
     */
    @Test
    public void showsTheGrowthRecordsAndDeletesOne() throws Exception {
        int user = SuyuanFixture.traceUser("13900007010");
        final int id = SuyuanFixture.crop("玉米", "YUMI", "郑单958", "东地", "10", SuyuanFixture.today());
        LinkBackWeb.CreateFertilizationRecord(user, id, SuyuanFixture.today(), "6", "尿素");
        LinkBackWeb.CreateProtectionRecord(user, id, SuyuanFixture.today(), "4", "吡虫啉");
        LinkBackWeb.InsertNewTracePhoto(id, "出苗", Base64.encode(Files.readAllBytes(SuyuanFixture.picture("sprout.jpg").toPath())));

        NewHomeItemFragment screen = Robolectric.buildActivity(NewHomeItemFragment.class, detail(id)).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.shengzhangjilu_rv);
        SuyuanFixture.row(list, 0, "玉米 | 郑单958");
        SuyuanFixture.row(list, 0, "10亩");
        assertEquals(View.VISIBLE, SuyuanFixture.row(list, 0).findViewById(R.id.home_banner).getVisibility());
        SuyuanFixture.row(list, 1, "使用吡虫啉，面积4亩");
        SuyuanFixture.row(list, 2, "施用尿素，面积6亩");
        assertEquals("溯源详情", SuyuanFixture.shown(screen, R.id.tv_search));

        SuyuanFixture.row(list, 1).findViewById(R.id.delete_tv).performClick();
        SuyuanFixture.confirm();
        SuyuanFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Store.where("sy_records", "crop_id", String.valueOf(id)).size() == 1
                        && list.getAdapter().getItemCount() == 3;
            }
        });
        SuyuanFixture.row(list, 1, "施用尿素，面积6亩");
        assertNull(Store.find("sy_records", "name", "使用吡虫啉，面积4亩"));
    }
}
