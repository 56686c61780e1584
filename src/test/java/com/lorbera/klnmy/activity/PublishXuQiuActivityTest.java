package com.lorbera.klnmy.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;
import com.lorbera.klnmy.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PublishXuQiuActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @After
    public void close() {
        ShehuiFixture.closeAll();
    }

    /** The "+" of the main screen, then 需求. */
    static PublishXuQiuActivity openFromMenu(final MainActivity main) {
        ShadowDialog.reset();
        ShehuiFixture.click(main, R.id.layout_menu);
        ShehuiFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.layout_menu_xuqiu).performClick();
        return ShehuiFixture.next(main, PublishXuQiuActivity.class).get();
    }

    @Test
    public void publishANeedFromTheMenuAndOneFromMyNeedsThenListThem() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ShehuiFixture.login(ctx, "13800001101");
        MainActivity main = ShehuiFixture.open(MainActivity.class);
        ShehuiFixture.publishNeed(openFromMenu(main), "求玉米深松", "机耕整地", "30", "两百亩玉米地需要深松");

        E01_MyXuQiuActivity mine = ShehuiFixture.open(E01_MyXuQiuActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.list_black);
        ShehuiFixture.waitRows(list, 1);
        ShehuiFixture.click(mine, R.id.send_ll);
        PublishXuQiuActivity form = ShehuiFixture.next(mine, PublishXuQiuActivity.class).get();
        ShehuiFixture.publishNeed(form, "找人打药", "植保飞防", "", "玉米螟防治");
        ShehuiFixture.answer(mine, form);
        ShehuiFixture.waitRows(list, 2);
        assertEquals("找人打药,求玉米深松", ShehuiFixture.titles(list));
        // An empty price is 面议.
        assertEquals("面议", ShehuiFixture.shown(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.price));
    }

    @Test
    public void anEndDateNotAfterTodayIsRefused() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ShehuiFixture.login(ctx, "13800001102");
        PublishXuQiuActivity form = ShehuiFixture.open(PublishXuQiuActivity.class);
        ShehuiFixture.text(form, R.id.text_subtitle, "求播种");
        ShehuiFixture.text(form, R.id.text_describe, "五十亩大豆");
        ShehuiFixture.chooseCrop(form, R.id.text_crop, "玉米");
        ShehuiFixture.chooseServiceType(form, "播种");
        ShehuiFixture.text(form, R.id.text_fanwei, "本村");
        ShehuiFixture.text(form, R.id.text_contacts, "李四");
        // The first day of this month (today on the 1st) as both start and end.
        int back = 1 - java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
        ShehuiFixture.chooseDays(form, back, back);
        ShehuiFixture.addPicture(form, ShehuiFixture.picture(form, "end.png"));
        ShehuiFixture.click(form, R.id.btn_submit);
        ShehuiFixture.waitToast("结束日期必须是当前日期之后的日期！");
        assertFalse(form.isFinishing());
    }

    @Test
    public void anEmptyTitleIsRefused() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ShehuiFixture.login(ctx, "13800001103");
        PublishXuQiuActivity form = ShehuiFixture.open(PublishXuQiuActivity.class);
        ShehuiFixture.text(form, R.id.text_describe, "五十亩大豆");
        ShehuiFixture.addPicture(form, ShehuiFixture.picture(form, "title.png"));
        ShehuiFixture.click(form, R.id.btn_submit);
        ShehuiFixture.waitToast("请输入标题");
        assertFalse(form.isFinishing());
    }

    @Test
    public void dictationIsAppendedToTheDescriptionUpToItsFirstFullStop() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShehuiFixture.login(ctx, "13800001104");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        PublishXuQiuActivity form = ShehuiFixture.open(PublishXuQiuActivity.class);
        ShehuiFixture.text(form, R.id.text_describe, "需要");
        SpeechRecognizer.queueResult("两台收割机。下周");
        ShehuiFixture.click(form, R.id.img_voice_to_text);
        Host.settle(200);
        assertEquals("需要两台收割机", ((TextView) form.findViewById(R.id.text_describe)).getText().toString());
        // A second session is appended too.
        SpeechRecognizer.queueResult("和三个人");
        ShehuiFixture.click(form, R.id.img_voice_to_text);
        Host.settle(200);
        assertEquals("需要两台收割机和三个人", ((TextView) form.findViewById(R.id.text_describe)).getText().toString());
    }
}
