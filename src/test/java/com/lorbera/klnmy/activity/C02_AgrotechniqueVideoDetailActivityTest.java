package com.lorbera.klnmy.activity;

import android.content.Context;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class C02_AgrotechniqueVideoDetailActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** A video of the home tab's carousel opens with its player and what it teaches. */
    @Test
    public void playAVideoOfTheHomeTab() {
        Context ctx = RuntimeEnvironment.getApplication();
        HomeFixture.place(ctx);
        MainActivity main = HomeFixture.home();
        HomeFixture.tapText(main, "三分钟学会玉米精量播种");

        C02_AgrotechniqueVideoDetailActivity detail = HomeFixture.next(main, C02_AgrotechniqueVideoDetailActivity.class).get();
        assertEquals("http://ws.example:5015/NongYeWsInterface/video/301.mp4", detail.getIntent().getStringExtra("url"));
        HomeFixture.waitText(detail, R.id.title, "三分钟学会玉米精量播种");
        HomeFixture.waitText(detail, R.id.content, "播深控制");
        HomeFixture.waitText(detail, R.id.text_info, "播种期");
    }
}
