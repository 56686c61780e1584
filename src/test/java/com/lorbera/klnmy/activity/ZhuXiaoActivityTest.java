package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.content.Context;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.mob.MobSDK;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.Host;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZhuXiaoActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void cancelTheAccountFromTheSettingsWithTheSmsCode() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The consent given on the splash screen lets the SMS service work.
        MobSDK.submitPolicyGrantResult(true);
        AccountFixture.login(ctx, "13900000041");
        assertNotNull(Store.find("users", "phone", "13900000041"));
        E01_SettingActivity settings = Robolectric.buildActivity(E01_SettingActivity.class).setup().get();
        AccountFixture.click(settings, R.id.layout_zhuxiao);
        ActivityController<ZhuXiaoActivity> screen = AccountFixture.next(settings, ZhuXiaoActivity.class);
        final ZhuXiaoActivity verify = screen.get();

        String code = AccountFixture.requestCode(verify);
        AccountFixture.text(verify, R.id.edit_code, AccountFixture.wrong(code));
        AccountFixture.click(verify, R.id.next_tv);
        AccountFixture.waitToast("验证码错误");
        assertNull(shadowOf(verify).getNextStartedActivity());

        AccountFixture.text(verify, R.id.edit_code, code);
        AccountFixture.click(verify, R.id.next_tv);
        AccountFixture.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(verify).peekNextStartedActivity() != null;
            }
        });
        ZhuXiaoQueRenActivity confirm = AccountFixture.next(verify, ZhuXiaoQueRenActivity.class).get();
        AccountFixture.click(confirm, R.id.sure_tv);
        AccountFixture.waitFinished(confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());

        AccountFixture.answer(verify, confirm);
        assertTrue(verify.isFinishing());
        AccountFixture.answer(settings, verify);
        assertNull(Store.find("users", "phone", "13900000041"));
        assertFalse(AppUtils.isLogin(ctx));
        assertTrue(settings.isFinishing());
        screen.destroy();
    }
}
