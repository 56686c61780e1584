package com.lorbera.klnmy.activity;

import android.content.Context;
import android.widget.ListView;

import com.lorbera.klnmy.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class E01_MyFollowActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @After
    public void close() {
        ShehuiFixture.closeAll();
    }

    @Test
    public void followCropsFromMyFollowsAndSeeThemListed() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShehuiFixture.login(ctx, "13800001901");
        MainActivity main = E01_NoticeActivityTest.myTab(ctx);
        ShehuiFixture.click(main, R.id.follow);
        final E01_MyFollowActivity follow = ShehuiFixture.next(main, E01_MyFollowActivity.class).get();
        final ListView crops = (ListView) follow.findViewById(R.id.list_crop);
        ShehuiFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return follow.findViewById(R.id.text_no_crop).getVisibility() == android.view.View.VISIBLE;
            }
        });
        ShehuiFixture.followCrops(follow, R.id.img_add, "玉米", "大豆");
        ShehuiFixture.waitRows(crops, 2);
        assertEquals("玉米", crops.getItemAtPosition(0));
        assertEquals("大豆", crops.getItemAtPosition(1));
    }
}
