package com.lorbera.klnmy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.D01_QuestionDetailActivity;
import com.lorbera.klnmy.activity.HomeFixture;
import com.lorbera.klnmy.activity.MainActivity;
import com.lorbera.klnmy.activity.ServiceModel;
import com.lorbera.klnmy.api.data.SESSION;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class D00_QuestionFragmentTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** A question asked shows in the Q&A tab, newest first, and opens its detail. */
    @Test
    public void theQaTabListsQuestionsAndOpensOne() {
        Context ctx = RuntimeEnvironment.getApplication();
        HomeFixture.login(ctx, "13800000501");
        ServiceModel asking = new ServiceModel(ctx);
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("info_from", "开鲁农牧业");
        q.put("userid", SESSION.getInstance().uid);
        q.put("phone", SESSION.getInstance().sid);
        q.put("content", "玉米叶子发黄是什么原因？");
        q.put("district", "开鲁县");
        asking.post("FaqService/API_publishQuestion", q);
        Host.settle(500);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_menu_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) main.findViewById(R.id.list_question);
        HomeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        int first = list.getHeaderViewsCount();
        assertTrue(String.valueOf(list.getItemAtPosition(first)).contains("玉米叶子发黄"));
        list.performItemClick(list, first, first);

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(D01_QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("answer", false));
    }
}
