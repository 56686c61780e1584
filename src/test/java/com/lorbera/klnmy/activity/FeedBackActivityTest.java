package com.lorbera.klnmy.activity;

import android.content.Context;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubs.server.Host;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void feedbackFromTheSettingsReachesTheServiceAfterATooShortTry() {
        Context ctx = RuntimeEnvironment.getApplication();
        AccountFixture.login(ctx, "13900000021");
        E01_SettingActivity settings = Robolectric.buildActivity(E01_SettingActivity.class).setup().get();
        AccountFixture.click(settings, R.id.layout_feedback);
        FeedBackActivity form = AccountFixture.next(settings, FeedBackActivity.class).get();

        AccountFixture.text(form, R.id.et_feedback, " 太慢 ");
        AccountFixture.click(form, R.id.btn_commit);
        AccountFixture.waitToast("您输入的内容过短");
        assertFalse(form.isFinishing());

        AccountFixture.text(form, R.id.et_feedback, "行情页面打开太慢了");
        AccountFixture.click(form, R.id.btn_commit);
        AccountFixture.waitFinished(form);

        Map<String, Object> sent = Store.find("feedback", "user_phone", "13900000021");
        assertNotNull(sent);
        assertEquals("行情页面打开太慢了", sent.get("content"));
        assertEquals("开鲁县", sent.get("district"));
    }
}
