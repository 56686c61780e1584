package com.lorbera.klnmy.activity.experts;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.HomeFixture;
import com.lorbera.klnmy.activity.MainActivity;

import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stubs.server.ExpertsApi;

/**
 * Steps of the experts tests: the two experts of the data file, 王海 off line and 刘燕 on line; the
 * experts list opened from the home tab, once its state poll has put 刘燕 on top.
 */
final class ExpertsFixture {

    private ExpertsFixture() {
    }

    static ActivityController<ExpertsActivity> openList() {
        ExpertsApi.setState("zj_wanghai", "2");
        ExpertsApi.setState("zj_liuyan", "0");
        MainActivity main = HomeFixture.home();
        main.findViewById(R.id.entry_experts).performClick();
        ActivityController<ExpertsActivity> list = HomeFixture.next(main, ExpertsActivity.class);
        final ListView lv = (ListView) list.get().findViewById(R.id.agriculture_experts_lv);
        HomeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lv.getAdapter() != null && lv.getAdapter().getCount() == 2
                        && "在线".equals(rowText(lv, 0, R.id.experts_item_state_tv));
            }
        });
        return list;
    }

    static String rowText(ListView lv, int position, int id) {
        View row = lv.getAdapter().getView(position, null, lv);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a row of the list and runs the expert's page it opens. */
    static ActivityController<ExpertsDetailActivity> openExpert(ExpertsActivity list, int position) {
        ListView lv = (ListView) list.findViewById(R.id.agriculture_experts_lv);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        return HomeFixture.next(list, ExpertsDetailActivity.class);
    }
}
