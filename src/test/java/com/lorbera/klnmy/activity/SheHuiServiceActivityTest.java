package com.lorbera.klnmy.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;

import com.lorbera.klnmy.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SheHuiServiceActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @After
    public void close() {
        ShehuiFixture.closeAll();
    }

    static void search(SheHuiServiceActivity screen, String keyword) {
        EditText edit = (EditText) screen.findViewById(R.id.edit_keyword);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The crop tab of a gallery showing name. */
    static View tab(LinearLayout gallery, String name) {
        for (int i = 1; i < gallery.getChildCount(); i++) {
            if (ShehuiFixture.contains(gallery.getChildAt(i), name)) {
                return gallery.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void publishTwoNeedsThenFindOneByKeywordAndTheOtherByItsCropTab() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ShehuiFixture.login(ctx, "13800001201");
        ShehuiFixture.publishNeed(ShehuiFixture.open(PublishXuQiuActivity.class),
                "求玉米机收", "玉米", "收割", "80", "三百亩玉米等待收割");
        ShehuiFixture.publishNeed(ShehuiFixture.open(PublishXuQiuActivity.class),
                "求大豆播种", "大豆", "播种", "25", "一百亩大豆播种");

        final SheHuiServiceActivity screen = ShehuiFixture.open(SheHuiServiceActivity.class);
        ShehuiFixture.click(screen, R.id.shehuixuqiu_tv);
        ListView needs = (ListView) screen.findViewById(R.id.list_black1);
        // The lists the screen asked for on opening arrive before the search's.
        Host.settle(1500);
        search(screen, "机收");
        ShehuiFixture.waitRows(needs, 1);
        assertEquals("求玉米机收", ShehuiFixture.titles(needs));

        search(screen, "");
        ShehuiFixture.followCrops(screen, R.id.img_add1, "大豆");
        final LinearLayout gallery = (LinearLayout) screen.findViewById(R.id.id_gallery1);
        ShehuiFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab(gallery, "大豆") != null;
            }
        });
        tab(gallery, "大豆").performClick();
        ShehuiFixture.waitRows(needs, 1);
        assertEquals("求大豆播种", ShehuiFixture.titles(needs));
        // A row opens its detail.
        ShehuiFixture.tapRow(needs, 0);
        SheHuiXuQiuActivity detail = ShehuiFixture.next(screen, SheHuiXuQiuActivity.class).get();
        assertEquals("求大豆播种", waitTitle(detail));
    }

    static String waitTitle(final android.app.Activity detail) {
        ShehuiFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.null_pager).getVisibility() == View.GONE;
            }
        });
        return ShehuiFixture.shown(detail.getWindow().getDecorView(), R.id.title);
    }

    @Test
    public void theFilterPanelNarrowsServicesToATypeAndSortsThemByPrice() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShehuiFixture.login(ctx, "13800001202");
        final SheHuiServiceActivity screen = ShehuiFixture.open(SheHuiServiceActivity.class);
        ListView services = (ListView) screen.findViewById(R.id.list_black);
        ShehuiFixture.waitRows(services, 10);
        // The popup is built from the service types that the screen asked for on opening.
        Host.settle(1500);
        ShehuiFixture.click(screen, R.id.shaixuan_ll);
        View panel = screen.mMenuDialog.getContentView();
        final RecyclerView list = (RecyclerView) panel.findViewById(R.id.list_yangzhi);
        ShehuiFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView types = (RecyclerView) list.findViewById(R.id.list_crop);
                return types != null && ShehuiFixture.find(types, "播种") != null;
            }
        });
        ShehuiFixture.find((RecyclerView) list.findViewById(R.id.list_crop), "播种").performClick();
        list.findViewById(R.id.layout_menu_4).performClick();
        panel.findViewById(R.id.wancheng_tv).performClick();
        ShehuiFixture.waitRows(services, 3);
        assertEquals("红干椒移栽,大豆播种,玉米精量播种", ShehuiFixture.titles(services));
    }
}
