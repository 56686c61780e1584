package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class A02_PhoneSigninActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** The sign-in chooser's phone entry, with the agreement ticked and the phone typed in. */
    static ActivityController<A02_PhoneSigninActivity> openFromChooser(A01_SigninActivity chooser, String phone) {
        AccountFixture.click(chooser, R.id.phone_ll);
        ActivityController<A02_PhoneSigninActivity> form = AccountFixture.next(chooser, A02_PhoneSigninActivity.class);
        ((CheckBox) form.get().findViewById(R.id.cb_ty)).setChecked(true);
        AccountFixture.text(form.get(), R.id.edit_phone, phone);
        return form;
    }

    @Test
    public void aNewPhoneSignsUpWithTheSmsCodeAndTheChooserAnswersLoggedIn() {
        Context ctx = RuntimeEnvironment.getApplication();
        SESSION.getInstance().clear(ctx);
        A01_SigninActivity chooser = Robolectric.buildActivity(A01_SigninActivity.class).setup().get();
        ActivityController<A02_PhoneSigninActivity> screen = openFromChooser(chooser, "13900000001");
        A02_PhoneSigninActivity form = screen.get();

        String code = AccountFixture.requestCode(form);
        AccountFixture.text(form, R.id.edit_code, code);
        AccountFixture.click(form, R.id.button_signup);
        AccountFixture.waitFinished(form);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(AppUtils.isLogin(ctx));
        assertEquals("13900000001", SESSION.getInstance().sid);
        assertEquals("用户0001", SESSION.getInstance().nick);
        AccountFixture.answer(chooser, form);
        AccountFixture.waitFinished(chooser);
        assertTrue(shadowOf(chooser).getResultIntent().getBooleanExtra("login", false));
        screen.destroy();
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndNobodyIsLoggedIn() {
        Context ctx = RuntimeEnvironment.getApplication();
        SESSION.getInstance().clear(ctx);
        A01_SigninActivity chooser = Robolectric.buildActivity(A01_SigninActivity.class).setup().get();
        ActivityController<A02_PhoneSigninActivity> screen = openFromChooser(chooser, "13900000002");
        A02_PhoneSigninActivity form = screen.get();

        String code = AccountFixture.requestCode(form);
        AccountFixture.text(form, R.id.edit_code, AccountFixture.wrong(code));
        AccountFixture.click(form, R.id.button_signup);

        AccountFixture.waitToast("验证码错误");
        assertFalse(form.isFinishing());
        assertFalse(AppUtils.isLogin(ctx));
        screen.destroy();
    }

    @Test
    public void typingTheCodeKeepsTheResendCountdown() {
        SESSION.getInstance().clear(RuntimeEnvironment.getApplication());
        A01_SigninActivity chooser = Robolectric.buildActivity(A01_SigninActivity.class).setup().get();
        ActivityController<A02_PhoneSigninActivity> screen = openFromChooser(chooser, "13900000003");
        A02_PhoneSigninActivity form = screen.get();

        AccountFixture.text(form, R.id.edit_code, AccountFixture.requestCode(form));
        assertFalse(form.findViewById(R.id.text_reqcode).isEnabled());
        screen.destroy();
    }
}
