package com.lorbera.klnmy.activity.experts;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.HomeFixture;
import com.lorbera.klnmy.service.GetMsgService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.server.ExpertsApi;
import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpertsActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** Home tab → 专家: the expert on line moves to the top of the list, the one off line below. */
    @Test
    public void theOnlineExpertIsListedFirst() {
        ActivityController<ExpertsActivity> list = ExpertsFixture.openList();
        ListView lv = (ListView) list.get().findViewById(R.id.agriculture_experts_lv);
        assertEquals("刘燕", ExpertsFixture.rowText(lv, 0, R.id.experts_item_name_tv));
        assertEquals("畜牧师", ExpertsFixture.rowText(lv, 0, R.id.experts_item_title_tv));
        assertEquals("王海", ExpertsFixture.rowText(lv, 1, R.id.experts_item_name_tv));
        assertEquals("离线", ExpertsFixture.rowText(lv, 1, R.id.experts_item_state_tv));
        TextView online = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.experts_item_state_tv);
        TextView offline = (TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.experts_item_state_tv);
        assertNotEquals("离线 is coloured apart from 在线", online.getCurrentTextColor(), offline.getCurrentTextColor());

        // 刘燕 goes off line: the next poll moves her to the bottom.
        ExpertsApi.setState("zj_liuyan", "2");
        final ListView rows = lv;
        HomeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "刘燕".equals(ExpertsFixture.rowText(rows, 1, R.id.experts_item_name_tv));
            }
        });
        list.destroy();
    }

    /** The list's message service connects to the message server and shows what an expert sends. */
    @Test
    public void aMessageFromAnExpertIsShown() {
        FarmingApp.isConcent = false;
        ActivityController<ExpertsActivity> list = ExpertsFixture.openList();
        HomeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null;
            }
        });
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GetMsgService.class.getName(), started.getComponent().getClassName());
        ServiceController<GetMsgService> service = Robolectric.buildService(GetMsgService.class, started).create().startCommand(0, 1);
        try {
            HomeFixture.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return FarmingApp.isConcent;
                }
            });
            ExpertsApi.say("zj_liuyan", "请拍一张叶片背面的照片");
            HomeFixture.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    String toast = ShadowToast.getTextOfLatestToast();
                    return toast != null && toast.contains("请拍一张叶片背面的照片");
                }
            });
        } finally {
            service.destroy();
            list.destroy();
        }
    }
}
