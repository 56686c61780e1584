package com.lorbera.klnmy.activity;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
public class E01_NoticeActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @After
    public void close() {
        ShehuiFixture.closeAll();
    }

    /** The main screen on its "my" tab. */
    public static MainActivity myTab(Context ctx) {
        MainActivity main = ShehuiFixture.open(MainActivity.class);
        ShehuiFixture.click(main, R.id.layout_menu_3);
        Host.settle(100);
        return main;
    }

    static void waitBadge(final View badge, final int visibility, final String text) {
        ShehuiFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return badge.getVisibility() == visibility && text.equals(((TextView) badge).getText().toString());
            }
        });
    }

    @Test
    public void readingMyNoticesTakesTheUnreadBadgeOfTheMyTabDown() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShehuiFixture.login(ctx, "13800001601");
        MainActivity main = myTab(ctx);
        View badge = main.findViewById(R.id.text_unread_friend);
        waitBadge(badge, View.VISIBLE, "3");

        ShehuiFixture.click(main, R.id.notice);
        org.robolectric.android.controller.ActivityController<E01_NoticeActivity> nc =
                ShehuiFixture.next(main, E01_NoticeActivity.class);
        E01_NoticeActivity notice = nc.get();
        waitBadge(notice.findViewById(R.id.text_unread), View.VISIBLE, "3");
        ShehuiFixture.click(notice, R.id.layout_message);
        nc.pause().stop();
        E01_MyNotifyActivity messages = ShehuiFixture.next(notice, E01_MyNotifyActivity.class).get();
        // The 意见回复 tab (type 9) holds the welcome notice; its row opens the reply in full.
        ListView found = null;
        for (android.support.v4.app.Fragment f : messages.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("type") == 9) {
                found = (ListView) f.getView().findViewById(R.id.list_black);
            }
        }
        final ListView replies = found;
        ShehuiFixture.waitRows(replies, 1);
        replies.getAdapter().getView(replies.getHeaderViewsCount(), null, replies)
                .findViewById(R.id.layout_frame).performClick();
        final FeedBackDetailActivity reply = ShehuiFixture.next(messages, FeedBackDetailActivity.class).get();
        ShehuiFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "欢迎使用开鲁农牧业".equals(ShehuiFixture.shown(reply.getWindow().getDecorView(), R.id.tv_top));
            }
        });

        messages.finish();
        nc.restart().start().resume();
        waitBadge(notice.findViewById(R.id.text_unread), View.GONE, "0");
        notice.finish();
        ShehuiFixture.answer(main, notice);
        waitBadge(badge, View.GONE, "0");
        assertEquals(View.GONE, badge.getVisibility());
    }
}
