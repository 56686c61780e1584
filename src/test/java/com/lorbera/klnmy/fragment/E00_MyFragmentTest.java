package com.lorbera.klnmy.fragment;

import android.content.Context;
import android.content.Intent;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.E01_NoticeActivityTest;
import com.lorbera.klnmy.activity.HtmlViewActivity;
import com.lorbera.klnmy.activity.MainActivity;
import com.lorbera.klnmy.activity.ShehuiFixture;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class E00_MyFragmentTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @After
    public void close() {
        ShehuiFixture.closeAll();
    }

    static void waitText(final MainActivity main, final int id, final String text) {
        ShehuiFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShehuiFixture.shown(main.getWindow().getDecorView(), id));
            }
        });
    }

    @Test
    public void signingInOnceReadsSignedInAndEarnsPoints() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShehuiFixture.login(ctx, "13800001701");
        MainActivity main = E01_NoticeActivityTest.myTab(ctx);
        waitText(main, R.id.qiandao_tv, "签到");
        waitText(main, R.id.text_signin_num, "0");
        ShehuiFixture.click(main, R.id.qiandao);
        waitText(main, R.id.qiandao_tv, "已签到");
        waitText(main, R.id.text_signin_num, "1");
        waitText(main, R.id.tv_integral, "5");
        assertFalse(main.findViewById(R.id.qiandao).isClickable());
    }

    @Test
    public void theWebEntriesOpenTheirPagesAndTheAppIsShared() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShehuiFixture.login(ctx, "13800001702");
        MainActivity main = E01_NoticeActivityTest.myTab(ctx);
        ShehuiFixture.click(main, R.id.changjianwenti);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(HtmlViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("常见问题", page.getStringExtra("title"));
        assertEquals("http://backend.example/index.php/Home/Index/faq", page.getStringExtra("link"));

        ShadowDialog.reset();
        ShehuiFixture.click(main, R.id.share);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_menu_1).performClick();
        ShehuiFixture.waitToast("分享成功");
    }
}
