package com.lorbera.klnmy.activity;

import android.content.Context;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.Host;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class A02_Band_AreaActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @After
    public void close() {
        ShehuiFixture.closeAll();
    }

    @Test
    public void bindTheVillageFromMyInfoAfterSendingWithoutATown() {
        Context ctx = RuntimeEnvironment.getApplication();
        AccountFixture.login(ctx, "13900000061");
        E01_InfoActivity info = Robolectric.buildActivity(E01_InfoActivity.class).setup().get();
        AccountFixture.waitText(info, R.id.text_value_4, "绑定村信息");
        AccountFixture.click(info, R.id.layout_menu_4);
        A02_Band_AreaActivity area = AccountFixture.next(info, A02_Band_AreaActivity.class).get();

        AccountFixture.click(area, R.id.button_ok);
        AccountFixture.waitToast("请选择乡/镇");
        assertFalse(area.isFinishing());

        AccountFixture.click(area, R.id.edit_position);
        AccountFixture.pick("开鲁县");
        AccountFixture.click(area, R.id.edit_dizhi);
        AccountFixture.pick("黑龙坝镇");
        AccountFixture.pick("光明村");
        assertEquals("黑龙坝镇光明村", AccountFixture.shown(area, R.id.edit_dizhi));
        AccountFixture.click(area, R.id.button_ok);
        AccountFixture.waitFinished(area);
        assertEquals(1, shadowOf(area).getResultCode());

        // My info shows the village and answers 1, so the my tab reloads the profile.
        AccountFixture.answer(info, area);
        AccountFixture.waitText(info, R.id.text_value_4, "黑龙坝镇光明村");
        assertEquals(1, shadowOf(info).getResultCode());
        Map<String, Object> user = Store.find("users", "phone", "13900000061");
        assertEquals("开鲁县", user.get("district"));
        assertEquals("29080302", user.get("vid"));
    }

    @Test
    public void theMyTabsVillagePromptBindsTheChosenVillage() {
        Context ctx = RuntimeEnvironment.getApplication();
        AccountFixture.login(ctx, "13900000062");
        FarmingApp.isBand = false; // a new start: the prompt has not shown yet
        final MainActivity main = ShehuiFixture.open(MainActivity.class);
        AccountFixture.click(main, R.id.layout_menu_3);
        AccountFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        A02_Band_AreaActivity1 area = AccountFixture.next(main, A02_Band_AreaActivity1.class).get();
        AccountFixture.click(area, R.id.edit_position);
        AccountFixture.pick("开鲁县");
        AccountFixture.click(area, R.id.edit_dizhi);
        AccountFixture.pick("黑龙坝镇");
        AccountFixture.pick("光明村");
        AccountFixture.click(area, R.id.button_ok);
        assertEquals(1, shadowOf(area).getResultCode());

        AccountFixture.answer(main, area);
        AccountFixture.waitText(main, R.id.text_cun, "黑龙坝镇光明村");
        assertEquals("29080302", Store.find("users", "phone", "13900000062").get("vid"));
    }
}
