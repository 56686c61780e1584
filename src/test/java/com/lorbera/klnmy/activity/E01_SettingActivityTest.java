package com.lorbera.klnmy.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.lorbera.klnmy.AppConfig;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.fragment.E00_MyFragment;
import com.lorbera.klnmy.service.UpdateService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

    /** Checks for updates and waits until the server's version was compared. */
    static Dialog checkVersion(E01_SettingActivity settings) {
        ShadowDialog.reset();
        AppConfig.NEW_VERSION_APK_URL2 = null;
        AccountFixture.click(settings, R.id.layout_version);
        AccountFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppConfig.NEW_VERSION_APK_URL2 != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedTheSameVersionIsNot() {
        Context ctx = RuntimeEnvironment.getApplication();
        E01_SettingActivity settings = Robolectric.buildActivity(E01_SettingActivity.class).setup().get();
        assertEquals("v1.0.0", AccountFixture.shown(settings, R.id.text_version));

        // The server publishes 1.0.1: its notes, and 更新 downloads the installer and opens it.
        Dialog update = checkVersion(settings);
        assertEquals("1. 修复已知问题\n2. 优化使用体验",
                ((android.widget.TextView) update.findViewById(R.id.input_et)).getText().toString());
        update.findViewById(R.id.btn_sure).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://www.agri-service.example/down/klnmy.apk", download.getStringExtra("url"));
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        AccountFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return install != null && "application/vnd.android.package-archive".equals(install.getType());
            }
        });

        // Installed at the published version, the check offers nothing.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionName = "1.0.1";
        assertNull(checkVersion(settings));
    }

    @Test
    public void aVersionOfAnotherMajorIsOfferedTheUpdateToo() {
        Context ctx = RuntimeEnvironment.getApplication();
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionName = "0.9";
        E01_SettingActivity settings = Robolectric.buildActivity(E01_SettingActivity.class).setup().get();
        // 更新 downloads the installer the server names, not the built-in address.
        String builtIn = AppConfig.NEW_VERSION_APK_URL;
        AppConfig.NEW_VERSION_APK_URL = builtIn + ".old";
        try {
            checkVersion(settings).findViewById(R.id.btn_sure).performClick();
        } finally {
            AppConfig.NEW_VERSION_APK_URL = builtIn;
        }
        assertEquals("http://www.agri-service.example/down/klnmy.apk",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("url"));
    }
}
