package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.fragment.E00_MyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.Host;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LuckyActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** The wheel holds one prize only, so the draw is known: a 30 yuan top-up. */
    static void onePrize() {
        List<Map<String, Object>> prizes = Store.table("prizes");
        prizes.clear();
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", "t1");
        p.put("prizeName", "话费30元");
        p.put("prizeType", "XNJP_CODE");
        p.put("prizeSum", 3);
        p.put("prizeProbability", 1.0);
        p.put("prizeWords", "30元话费");
        p.put("imgUrl", "");
        prizes.add(p);
    }

    static LuckyActivity openWheel(MainActivity main) {
        HomeFixture.tapText(main, "幸运抽奖");
        final LuckyActivity lucky = HomeFixture.waitNext(main, LuckyActivity.class).get();
        HomeFixture.waitText(lucky, R.id.myjifen, "积分");
        return lucky;
    }

    /** Spins and lets the wheel turn until its result dialog shows. */
    static Dialog spin(LuckyActivity lucky) {
        ShadowDialog.reset();
        lucky.findViewById(R.id.image).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the wheel did not stop");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Host.settle(20);
        }
        return ShadowDialog.getLatestDialog();
    }

    /** 20 points buy a spin; the top-up won is claimed with a phone number and listed as taken. */
    @Test
    public void spinWinATopUpAndClaimIt() {
        Context ctx = RuntimeEnvironment.getApplication();
        HomeFixture.login(ctx, "13800000401");
        HomeFixture.account("13800000401").put("coupon", 100);
        onePrize();
        MainActivity main = HomeFixture.home();
        LuckyActivity lucky = openWheel(main);
        HomeFixture.waitText(lucky, R.id.myjifen, "100积分");

        Dialog won = spin(lucky);
        assertEquals("恭喜您！", ((TextView) won.findViewById(R.id.tishi)).getText().toString());
        assertEquals("30元话费", ((TextView) won.findViewById(R.id.jiangpin_tv)).getText().toString());
        HomeFixture.waitText(lucky, R.id.myjifen, "80积分");
        assertEquals(80, ((Number) HomeFixture.account("13800000401").get("coupon")).intValue());
        HomeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Store.where("prize_records", "phone", "13800000401").size() == 1;
            }
        });
        Host.settle(300);
        won.findViewById(R.id.lingqu).performClick();

        LingQuPhoneActivity claim = HomeFixture.next(lucky, LingQuPhoneActivity.class).get();
        // 提交 before the phone field was ever touched: no view holds focus, and the form asks.
        claim.findViewById(R.id.submit).performClick();
        HomeFixture.waitToast("请输入您的手机号码");
        // The user taps into the phone field (Robolectric keeps the focused view itself) and types.
        shadowOf(claim).setCurrentFocus(claim.findViewById(R.id.phone));
        ((EditText) claim.findViewById(R.id.phone)).setText("13900001111");
        claim.findViewById(R.id.submit).performClick();
        HomeFixture.waitToast("领取成功！");
        Map<String, Object> record = Store.where("prize_records", "phone", "13800000401").get(0);
        assertEquals("1", record.get("status"));
        assertEquals("13900001111", record.get("linkPhone"));

        lucky.findViewById(R.id.myjiangpin).performClick();
        MyJiangPinctivity mine = HomeFixture.next(lucky, MyJiangPinctivity.class).get();
        final ListView list = (ListView) mine.findViewById(R.id.list_black);
        HomeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("30元话费", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals("已领取", ((TextView) row.findViewById(R.id.state)).getText().toString());
    }

    /** Too few points: the wheel says so and "去签到" leads to the my tab, where one signs in. */
    @Test
    public void tooFewPointsLeadToTheSignInOfTheMyTab() {
        Context ctx = RuntimeEnvironment.getApplication();
        HomeFixture.login(ctx, "13800000402");
        HomeFixture.account("13800000402").put("coupon", 10);
        MainActivity main = HomeFixture.home();
        LuckyActivity lucky = openWheel(main);
        HomeFixture.waitText(lucky, R.id.myjifen, "10积分");

        Dialog noPoints = spin(lucky);
        assertEquals("您的积分不足", ((TextView) noPoints.findViewById(R.id.jiangpin_tv)).getText().toString());
        assertTrue(noPoints.findViewById(R.id.quxiao).isShown());
        noPoints.findViewById(R.id.quxiao).performClick();
        assertTrue(lucky.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lucky).getResultCode());
        assertEquals(10, ((Number) HomeFixture.account("13800000402").get("coupon")).intValue());

        HomeFixture.answer(main, lucky);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment my = main.getSupportFragmentManager().findFragmentByTag(E00_MyFragment.class.getName());
        assertTrue("the my tab shows", my != null && my.isAdded() && !my.isHidden());
    }
}
