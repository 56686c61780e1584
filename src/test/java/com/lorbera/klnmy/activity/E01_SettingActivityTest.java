package com.lorbera.klnmy.activity;

import android.content.Context;
import android.content.Intent;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.fragment.E00_MyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class E01_SettingActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void logOutThenTheSamePhoneLogsInAgainToItsAccount() {
        Context ctx = RuntimeEnvironment.getApplication();
        String uid = AccountFixture.login(ctx, "13900000011");
        E01_SettingActivity settings = Robolectric.buildActivity(E01_SettingActivity.class).setup().get();

        AccountFixture.click(settings, R.id.button_logout);
        AccountFixture.confirm();

        assertTrue(settings.isFinishing());
        assertFalse(AppUtils.isLogin(ctx));
        assertEquals("", SESSION.getInstance().sid);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(E00_MyFragment.ACTION_LOGOUT, sent.get(sent.size() - 1).getAction());

        assertEquals(uid, AccountFixture.login(ctx, "13900000011"));
    }

    @Test
    public void feedbackAsksASignedOutUserToSignInFirst() {
        Context ctx = RuntimeEnvironment.getApplication();
        SESSION.getInstance().clear(ctx);
        E01_SettingActivity settings = Robolectric.buildActivity(E01_SettingActivity.class).setup().get();

        AccountFixture.click(settings, R.id.layout_feedback);

        AccountFixture.next(settings, A01_SigninActivity.class);
    }
}
