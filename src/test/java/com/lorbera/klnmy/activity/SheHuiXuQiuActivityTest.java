package com.lorbera.klnmy.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import com.lorbera.klnmy.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SheHuiXuQiuActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @After
    public void close() {
        ShehuiFixture.closeAll();
    }

    /** Opens the detail's "more" sheet. */
    static Dialog more(android.app.Activity detail) {
        ShadowDialog.reset();
        ShehuiFixture.click(detail, R.id.more);
        return ShadowDialog.getLatestDialog();
    }

    /** My needs list with one need published, and its detail opened from there. */
    static SheHuiXuQiuActivity myNeed(E01_MyXuQiuActivity mine) {
        ListView list = (ListView) mine.findViewById(R.id.list_black);
        ShehuiFixture.waitRows(list, 1);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.layout).performClick();
        SheHuiXuQiuActivity detail = ShehuiFixture.next(mine, SheHuiXuQiuActivity.class).get();
        SheHuiServiceActivityTest.waitTitle(detail);
        return detail;
    }

    @Test
    public void collectSomeoneElsesNeedThenUncollectIt() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShehuiFixture.login(ctx, "13800001301");
        android.content.Intent intent = new android.content.Intent(ctx, SheHuiXuQiuActivity.class).putExtra("id", "601");
        SheHuiXuQiuActivity detail = ShehuiFixture.open(SheHuiXuQiuActivity.class, intent).get();
        assertEquals("求200亩玉米深松", SheHuiServiceActivityTest.waitTitle(detail));
        assertEquals("200亩", ShehuiFixture.shown(detail.getWindow().getDecorView(), R.id.xuqiu_shuliang_tv));
        more(detail).findViewById(R.id.layout_shoucang).performClick();
        ShehuiFixture.waitToast("收藏成功");
        Dialog menu = more(detail);
        assertEquals("已收藏", ShehuiFixture.shown(menu.findViewById(R.id.layout_shoucang), R.id.tv_shoucang));
        menu.findViewById(R.id.layout_shoucang).performClick();
        ShehuiFixture.waitToast("取消收藏成功");
    }

    @Test
    public void editMyNeedFromMyNeeds() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ShehuiFixture.login(ctx, "13800001302");
        ShehuiFixture.publishNeed(ShehuiFixture.open(PublishXuQiuActivity.class),
                "求烘干", "烘干", "40", "一百吨玉米烘干");
        E01_MyXuQiuActivity mine = ShehuiFixture.open(E01_MyXuQiuActivity.class);
        final SheHuiXuQiuActivity detail = myNeed(mine);
        more(detail).findViewById(R.id.layout_bainji).performClick();
        final E02_EditXuQiuActivity edit = ShehuiFixture.next(detail, E02_EditXuQiuActivity.class).get();
        ShehuiFixture.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "求烘干".equals(ShehuiFixture.shown(edit.getWindow().getDecorView(), R.id.text_subtitle));
            }
        });
        ShehuiFixture.text(edit, R.id.text_subtitle, "求烘干两百吨");
        ShehuiFixture.text(edit, R.id.text_price, "35");
        ShehuiFixture.click(edit, R.id.btn_submit);
        ShehuiFixture.waitFinished(edit);
        ShehuiFixture.answer(detail, edit);
        ShehuiFixture.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "求烘干两百吨".equals(ShehuiFixture.shown(detail.getWindow().getDecorView(), R.id.title));
            }
        });
        assertEquals("35", ShehuiFixture.shown(detail.getWindow().getDecorView(), R.id.price));
    }

    @Test
    public void deleteMyNeedAndItLeavesMyNeeds() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ShehuiFixture.login(ctx, "13800001303");
        ShehuiFixture.publishNeed(ShehuiFixture.open(PublishXuQiuActivity.class),
                "求运粮", "运输", "", "二十吨玉米运到开鲁镇");
        E01_MyXuQiuActivity mine = ShehuiFixture.open(E01_MyXuQiuActivity.class);
        SheHuiXuQiuActivity detail = myNeed(mine);
        more(detail).findViewById(R.id.layout_shanchu).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_sure).performClick();
        ShehuiFixture.waitToast("删除成功");
        ShehuiFixture.waitFinished(detail);
        ShehuiFixture.answer(mine, detail);
        ListView list = (ListView) mine.findViewById(R.id.list_black);
        ShehuiFixture.waitRows(list, 0);
    }
}
