package com.lorbera.klnmy.activity;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PubilcSellActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void publishARentPostWithAPhotoThenOpenItFromMySells() {
        Context ctx = RuntimeEnvironment.getApplication();
        TradeFixture.login(ctx, "13800000201");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final PubilcSellActivity form = TradeFixture.fromMenu(main, R.id.layout_menu_1, PubilcSellActivity.class);

        TradeFixture.click(form, R.id.rb_rent);
        TradeFixture.addPhoto(form, TradeFixture.picture(ctx, "harvester"));
        assertEquals(1, form.imagePaths.size());
        TradeFixture.click(form, R.id.text_unit);
        ActivityController<ChooseUnitActivity> units = TradeFixture.next(form, ChooseUnitActivity.class);
        final ListView unitList = (ListView) units.get().findViewById(R.id.listview);
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unitList.getCount() > 0;
            }
        });
        for (int i = 0; i < unitList.getCount(); i++) {
            if ("天".equals(unitList.getItemAtPosition(i))) {
                unitList.performItemClick(unitList, i, i);
            }
        }
        TradeFixture.answer(form, units.get());
        // The place: the map picker names where its centre is; 确定 hands it to the form.
        TradeFixture.click(form, R.id.text_position);
        final SelectAddressActivity place = TradeFixture.next(form, SelectAddressActivity.class).get();
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TradeFixture.shown(place.getWindow().getDecorView(), R.id.et_search).length() > 0;
            }
        });
        final String address = TradeFixture.shown(place.getWindow().getDecorView(), R.id.et_search);
        TradeFixture.click(place, R.id.tv_sure);
        TradeFixture.answer(form, place);
        assertEquals(address, TradeFixture.shown(form.getWindow().getDecorView(), R.id.text_position));
        TradeFixture.fillAndSubmit(form, "出租玉米收割机", "农机", "200", "四行收割机，带司机");
        TradeFixture.waitFinished(form);

        E01_MySellActivity mine = Robolectric.buildActivity(E01_MySellActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.list_black);
        TradeFixture.waitRows(list, 1);
        int first = list.getHeaderViewsCount();
        list.performItemClick(list, first, first);
        final C01_RentDetailActivity detail = TradeFixture.next(mine, C01_RentDetailActivity.class).get();
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.post != null;
            }
        });
        assertEquals("出租玉米收割机", TradeFixture.shown(detail.getWindow().getDecorView(), R.id.title));
        assertEquals("200", TradeFixture.shown(detail.getWindow().getDecorView(), R.id.price));
        assertEquals("元/天", TradeFixture.shown(detail.getWindow().getDecorView(), R.id.tv_unit));
        assertEquals("农机", TradeFixture.shown(detail.getWindow().getDecorView(), R.id.text_type));
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.layout_images)).getChildCount());
        assertTrue(detail.post.optString("img_url").startsWith("http://"));
        assertEquals(address, TradeFixture.shown(detail.getWindow().getDecorView(), R.id.address_detail));
    }
}
