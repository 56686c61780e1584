package com.lorbera.klnmy.activity.suyuan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorbera.klnmy.AppConfig;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.MainActivity;
import com.lorbera.klnmy.service.DownloadSuYuanService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** 溯源 on the my tab authorises the user in the trace system and opens the archive, listing the crops. */
    @Test
    public void myTabAuthorisesAndListsTheCrops() throws Exception {
        SuyuanFixture.login("13900007001");
        MainActivity main = SuyuanFixture.myTab();
        SuyuanFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FarmingApp.userInfo != null;
            }
        });
        SuyuanFixture.click(main, R.id.suyuan);
        final NewHomeFragment home = SuyuanFixture.next(main, NewHomeFragment.class).get();
        assertTrue(FarmingApp.user_id > 0);
        SuyuanFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.empty_tv).getVisibility() == View.VISIBLE;
            }
        });

        SuyuanFixture.crop("玉米", "YUMI", "郑单958", "东地", "12", SuyuanFixture.today());
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) home).onRefresh();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.list_rv);
        SuyuanFixture.row(list, 0, "玉米 | 郑单958");
        SuyuanFixture.row(list, 0).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(NewHomeItemFragment.class.getName(), detail.getComponent().getClassName());
        assertEquals("东地", detail.getStringExtra("area_name"));
    }

    /** An enterprise user of the traceability app is offered its download. */
    @Test
    public void enterpriseUserIsOfferedTheTraceabilityApp() throws Exception {
        SuyuanFixture.login("13900000004");
        MainActivity main = SuyuanFixture.myTab();
        SuyuanFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FarmingApp.userInfo != null;
            }
        });
        SuyuanFixture.click(main, R.id.suyuan);
        SuyuanFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                        && SuyuanFixture.dialogText().contains("下载安装友农溯源APP");
            }
        });
        SuyuanFixture.confirm();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadSuYuanService.class.getName(), service.getComponent().getClassName());
        assertEquals(AppConfig.NEW_SUYUAN_VERSION_APK_URL, service.getStringExtra("url"));
        assertEquals(0, FarmingApp.user_id);
    }
}
