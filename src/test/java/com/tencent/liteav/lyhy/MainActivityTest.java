package com.tencent.liteav.lyhy;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.http.resultBean.GetUserInfoResultBean;
import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.http.resultBean.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.Host;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The way into the meeting module: the farm app's 我的 tab, 农事, for a user of 开鲁县 who has no
 * meeting account yet — the phone is checked, registered and logged in, then the module opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void nongShiRegistersTheFarmUserAndOpensTheMeetingModule() {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        com.lorbera.klnmy.api.data.SESSION.getInstance().save(app, "501", "13800000021", "赵农民", "");
        com.lorbera.klnmy.activity.MainActivity farm =
                Robolectric.buildActivity(com.lorbera.klnmy.activity.MainActivity.class).setup().get();
        farm.tabs_fragment.tabSelected(3);
        Host.settle(500);
        GetUserInfoResultBean profile = new GetUserInfoResultBean();
        profile.setDistrict("开鲁县");
        profile.setTown("开鲁镇");
        profile.setVillage("东风村");
        profile.setTid("3");
        profile.setVid("7");
        FarmingApp.userInfo = profile;

        farm.findViewById(R.id.nongshi).performClick();
        Intent opened = MeetingFixture.waitForScreen(farm);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        User user = SESSION.getInstance().getUser(app);
        assertEquals("13800000021", user.getTel());
        assertEquals("赵农民", user.getName());
        assertEquals("1", user.getRole_id());
    }

    /** Turned (recreated), the module shows one meeting list, not the restored one and a new one. */
    @Test
    public void aRecreatedModuleShowsOneList() {
        StubServer.reset();
        MeetingFixture.login(RuntimeEnvironment.getApplication(), "13800000022", "钱农民");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.recreate();
        int shown = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            shown += f.getId() == R.id.fragment_container ? 1 : 0;
        }
        assertEquals(1, shown);
        c.pause().stop().destroy();
    }

    /** A farm user who already has a meeting account: 农事 logs in once and opens the module once. */
    @Test
    public void nongShiOpensTheMeetingModuleOnceForAKnownUser() {
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        MeetingFixture.login(app, "13800000022", "钱农民");
        SESSION.getInstance().clearUser(app);
        com.lorbera.klnmy.api.data.SESSION.getInstance().save(app, "502", "13800000022", "钱农民", "");
        com.lorbera.klnmy.activity.MainActivity farm =
                Robolectric.buildActivity(com.lorbera.klnmy.activity.MainActivity.class).setup().get();
        farm.tabs_fragment.tabSelected(3);
        Host.settle(500);
        GetUserInfoResultBean profile = new GetUserInfoResultBean();
        profile.setDistrict("开鲁县");
        profile.setTid("3");
        profile.setVid("7");
        FarmingApp.userInfo = profile;

        farm.findViewById(R.id.nongshi).performClick();
        assertEquals(MainActivity.class.getName(), MeetingFixture.waitForScreen(farm).getComponent().getClassName());
        Host.settle(1000);
        assertNull(MeetingFixture.nextScreen(farm));
    }
}
