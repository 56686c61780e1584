package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import org.junit.After;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.MainActivity;
import com.tencent.liteav.lyhy.MeetingFixture;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Host;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After scanning a TV box's code in 我的, the user logs the TV in. */
@RunWith(RobolectricTestRunner.class)
public class AccessLoginActivityTest {

    @After
    public void closeMain() {
        MeetingFixture.closeMain();
    }

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void scannedTvIsLoggedIn() {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        MeetingFixture.login(app, "13800000011", "李农民");
        MainActivity main = MeetingFixture.openMain();
        main.findViewById(R.id.settings_tab).performClick();
        Host.settle(100);
        main.findViewById(R.id.saoyisao_ll).performClick();
        Intent scan = MeetingFixture.nextScreen(main);
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "TV8801,aa:bb,cc:dd"));
        AccessLoginActivity tv = MySteps.open(main, AccessLoginActivity.class);
        assertEquals("TV8801", ((TextView) tv.findViewById(R.id.tv_ma)).getText().toString());
        tv.findViewById(R.id.login_tv).performClick();
        MySteps.waitUntil(HistoryActivityTest.toast("登陆成功"));
        assertTrue(tv.isFinishing());
    }
}
