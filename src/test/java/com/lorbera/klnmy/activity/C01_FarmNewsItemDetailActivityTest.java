package com.lorbera.klnmy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.Host;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class C01_FarmNewsItemDetailActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** News tab, 精选: a row opens the article, which the user collects. */
    @Test
    public void readAnArticleOfTheNewsTabAndCollectIt() {
        Context ctx = RuntimeEnvironment.getApplication();
        HomeFixture.login(ctx, "13800000201");
        final MainActivity main = HomeFixture.home();
        main.findViewById(R.id.layout_menu_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) main.findViewById(R.id.list_black);
        HomeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        ListAdapter rows = list.getAdapter();
        int first = list.getHeaderViewsCount();
        rows.getView(first, null, list).performClick();

        C01_FarmNewsItemDetailActivity detail = HomeFixture.next(main, C01_FarmNewsItemDetailActivity.class).get();
        HomeFixture.waitText(detail, R.id.title, "开鲁县春季玉米播种技术要点");
        assertTrue(((TextView) detail.findViewById(R.id.content)).getText().toString().contains("保苗4500株"));
        assertEquals("收藏", ((TextView) detail.findViewById(R.id.text_collect)).getText().toString());

        detail.findViewById(R.id.text_collect).performClick();
        HomeFixture.waitText(detail, R.id.text_collect, "已收藏");
        assertEquals(1, Store.where("collections", "about_id", "101").size());

        // Opened again, it shows as collected.
        Intent again = new Intent(ctx, C01_FarmNewsItemDetailActivity.class).putExtra("id", "101");
        C01_FarmNewsItemDetailActivity reopened = Robolectric.buildActivity(C01_FarmNewsItemDetailActivity.class, again).setup().get();
        HomeFixture.waitText(reopened, R.id.text_collect, "已收藏");
    }

    /** An article that is gone says so. */
    @Test
    public void anUnknownArticleSaysItIsGone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), C01_FarmNewsItemDetailActivity.class).putExtra("id", "999");
        C01_FarmNewsItemDetailActivity detail = Robolectric.buildActivity(C01_FarmNewsItemDetailActivity.class, intent).setup().get();
        HomeFixture.waitText(detail, R.id.text_no_result, "内容不存在或已删除");
    }
}
