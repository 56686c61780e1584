package com.lorbera.klnmy.activity.suyuan;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Host;

@RunWith(RobolectricTestRunner.class)
public class TmpSmokeSuyuanTest {
    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void opens() throws Exception {
        SuyuanFixture.traceUser("13900009999");
        Robolectric.buildActivity(ImageSelectAct.class).setup().get();
        Robolectric.buildActivity(ShopGuiGeActivity1.class).setup().get();
        Robolectric.buildActivity(com.lorbera.klnmy.activity.SuccessActivity.class).setup().get();
        Robolectric.buildActivity(com.lorbera.klnmy.activity.SelectVarietyActivity.class).setup().get();
    }
}
