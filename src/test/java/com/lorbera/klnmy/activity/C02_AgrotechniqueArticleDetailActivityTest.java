package com.lorbera.klnmy.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Host;

@RunWith(RobolectricTestRunner.class)
public class C02_AgrotechniqueArticleDetailActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** Home search "追肥": the farming article opens and a share to WeChat is counted. */
    @Test
    public void findAFarmingArticleAndShareIt() {
        Context ctx = RuntimeEnvironment.getApplication();
        HomeFixture.place(ctx);
        MainActivity main = HomeFixture.home();
        main.findViewById(R.id.text_search).performClick();
        B01_SearchActivity search = HomeFixture.next(main, B01_SearchActivity.class).get();
        ((EditText) search.findViewById(R.id.et_search)).setText("追肥");
        search.findViewById(R.id.text_search).performClick();
        HomeFixture.tapText(search, "玉米大喇叭口期追肥技术");

        C02_AgrotechniqueArticleDetailActivity detail = HomeFixture.next(search, C02_AgrotechniqueArticleDetailActivity.class).get();
        HomeFixture.waitText(detail, R.id.content, "每亩追施尿素");
        HomeFixture.waitText(detail, R.id.text_share, "分享 0");
        detail.findViewById(R.id.text_share).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.layout_menu_0).performClick();
        HomeFixture.waitText(detail, R.id.text_share, "分享 1");
    }
}
