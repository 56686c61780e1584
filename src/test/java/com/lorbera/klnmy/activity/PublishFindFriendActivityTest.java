package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishFindFriendActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void publishAFindHelperPostThenEditItFromItsDetail() {
        Context ctx = RuntimeEnvironment.getApplication();
        TradeFixture.login(ctx, "13800000301");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishFindFriendActivity form = TradeFixture.fromMenu(main, R.id.layout_menu_3, PublishFindFriendActivity.class);
        TradeFixture.click(form, R.id.text_count_add);
        TradeFixture.click(form, R.id.text_count_add);
        TradeFixture.fillAndSubmit(form, "找人收玉米", "收割", "150", "三天活，管午饭");
        TradeFixture.waitFinished(form);

        E01_FindHelpActivity mine = Robolectric.buildActivity(E01_FindHelpActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.list_black);
        TradeFixture.waitRows(list, 1);
        list.performItemClick(list, list.getHeaderViewsCount(), list.getHeaderViewsCount());
        final C01_FindHelperDetailActivity detail = TradeFixture.next(mine, C01_FindHelperDetailActivity.class).get();
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.post != null;
            }
        });
        assertEquals("需要人数：3人", TradeFixture.shown(detail.getWindow().getDecorView(), R.id.text_extra));

        // My own post: 更多 → 编辑 opens the form with it, and the saved change shows.
        TradeFixture.click(detail, R.id.more);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_bainji).performClick();
        final PublishFindFriendActivity edit = TradeFixture.next(detail, PublishFindFriendActivity.class).get();
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "找人收玉米".equals(TradeFixture.shown(edit.getWindow().getDecorView(), R.id.text_subtitle));
            }
        });
        assertEquals("3", TradeFixture.shown(edit.getWindow().getDecorView(), R.id.text_count));
        TradeFixture.text(edit, R.id.text_subtitle, "找人掰玉米");
        TradeFixture.click(edit, R.id.btn_submit);
        TradeFixture.waitFinished(edit);
        TradeFixture.answer(detail, edit);
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "找人掰玉米".equals(TradeFixture.shown(detail.getWindow().getDecorView(), R.id.title));
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }
}
