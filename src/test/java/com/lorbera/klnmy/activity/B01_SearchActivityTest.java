package com.lorbera.klnmy.activity;

import android.content.Context;
import android.widget.EditText;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class B01_SearchActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** "玉米" finds news, videos and diseases, each opening its detail; 查看更多 shows all of a kind. */
    @Test
    public void searchEveryKindThenSeeMoreOfOne() {
        Context ctx = RuntimeEnvironment.getApplication();
        HomeFixture.place(ctx);
        MainActivity main = HomeFixture.home();
        main.findViewById(R.id.text_search).performClick();
        final B01_SearchActivity search = HomeFixture.next(main, B01_SearchActivity.class).get();
        ((EditText) search.findViewById(R.id.et_search)).setText("玉米");
        search.findViewById(R.id.text_search).performClick();
        HomeFixture.tapText(search, "玉米大斑病");
        HomeFixture.next(search, C03_DiagmpsticLibDetailActivity.class);
        assertNotNull(HomeFixture.findText(search.getWindow().getDecorView(), "三分钟学会玉米精量播种"));
        assertNotNull(HomeFixture.findText(search.getWindow().getDecorView(), "开鲁县春季玉米播种技术要点"));

        // "开鲁" is in more than three news articles: the rest are on the next screen.
        ((EditText) search.findViewById(R.id.et_search)).setText("开鲁");
        search.findViewById(R.id.text_search).performClick();
        HomeFixture.tapText(search, "查看更多");
        final SearchMoreActivity more = HomeFixture.next(search, SearchMoreActivity.class).get();
        assertEquals("5", more.getIntent().getStringExtra("searchType"));
        assertEquals("开鲁", more.getIntent().getStringExtra("searchContent"));
        HomeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return countRows(more) == 4;
            }
        });
    }

    static int countRows(SearchMoreActivity more) {
        android.support.v7.widget.RecyclerView list = findRecycler(more.getWindow().getDecorView());
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static android.support.v7.widget.RecyclerView findRecycler(android.view.View v) {
        if (v instanceof android.support.v7.widget.RecyclerView) {
            return (android.support.v7.widget.RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.support.v7.widget.RecyclerView r = findRecycler(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** A word nothing matches: the screen says nothing was found. */
    @Test
    public void aWordWithNoHitsSaysSo() {
        final B01_SearchActivity search = org.robolectric.Robolectric.buildActivity(B01_SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("无此内容");
        search.findViewById(R.id.text_search).performClick();
        HomeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.findViewById(R.id.text_empty).isShown();
            }
        });
    }
}
