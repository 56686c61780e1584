package com.lorbera.klnmy.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.lorbera.klnmy.R;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class E01_MyCollectionActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @After
    public void close() {
        ShehuiFixture.closeAll();
    }

    static void collectFromMenu(android.app.Activity detail) {
        SheHuiServiceActivityTest.waitTitle(detail);
        ShadowDialog.reset();
        ShehuiFixture.click(detail, R.id.more);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_shoucang).performClick();
        ShehuiFixture.waitToast("收藏成功");
    }

    static ListView list(android.support.v4.app.Fragment page) {
        return (ListView) page.getView().findViewById(R.id.list_black);
    }

    @Test
    public void collectAServiceANeedAndAnArticleThenFindEachInItsTab() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShehuiFixture.login(ctx, "13800001501");
        collectFromMenu(ShehuiFixture.open(SheHuiFuWuActivity.class,
                new Intent(ctx, SheHuiFuWuActivity.class).putExtra("id", "505")).get());
        collectFromMenu(ShehuiFixture.open(SheHuiXuQiuActivity.class,
                new Intent(ctx, SheHuiXuQiuActivity.class).putExtra("id", "602")).get());
        final C02_AgrotechniqueArticleDetailActivity article = ShehuiFixture.open(C02_AgrotechniqueArticleDetailActivity.class,
                new Intent(ctx, C02_AgrotechniqueArticleDetailActivity.class).putExtra("id", "201")).get();
        ShehuiFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return article.info != null;
            }
        });
        ShehuiFixture.click(article, R.id.text_collect);
        ShehuiFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return article.collected;
            }
        });

        E01_MyCollectionActivity mine = ShehuiFixture.open(E01_MyCollectionActivity.class);
        ShehuiFixture.waitRows(list(mine.fuWuFragment), 1);
        assertEquals("粮食烘干", ShehuiFixture.titles(list(mine.fuWuFragment)));
        ShehuiFixture.waitRows(list(mine.xuQiuFragment), 1);
        assertEquals("找人打药防玉米螟", ShehuiFixture.titles(list(mine.xuQiuFragment)));
        ListView articles = list(mine.farmArticleFragment);
        ShehuiFixture.waitRows(articles, 1);
        assertEquals("玉米大喇叭口期追肥技术", ShehuiFixture.titles(articles));
        assertEquals(0, ShehuiFixture.rows(list(mine.sellFragment)));

        ShehuiFixture.tapRow(articles, 0);
        Intent opened = shadowOf(mine).getNextStartedActivity();
        assertEquals(C02_AgrotechniqueArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("201", opened.getStringExtra("id"));
    }
}
