package com.lorbera.klnmy.activity.suyuan;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.StartSyuanActivity2;
import com.lorbera.klnmy.model.JSObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopSendActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    static void addPicture(ShopSendActivity form, String name) throws Exception {
        RecyclerView pics = (RecyclerView) form.findViewById(R.id.rv_add_pic);
        int add = pics.getAdapter().getItemCount() - 1;
        SuyuanFixture.row(pics, add).findViewById(R.id.imageView).performClick();
        SuyuanFixture.pickPicture(form, name);
    }

    static void pick(ShopSendActivity form, Class<? extends android.app.Activity> type, int position) {
        android.app.Activity list = SuyuanFixture.next(form, type).get();
        RecyclerView rows = (RecyclerView) list.findViewById(list instanceof ShopSuYuanActivity ? R.id.list_rv : R.id.rv_home);
        SuyuanFixture.row(rows, position).performClick();
        SuyuanFixture.answer(form, list);
    }

    /**
     * 发布商品: the traced crop, a picture, price, stock, spec and category; refused without a
     * picture and with letters in the price.
     */
    @Test
    public void publishesAGood() throws Exception {
        SuyuanFixture.traceUser("13900008002");
        int crop = SuyuanFixture.crop("玉米", "YUMI", "郑单958", "东地", "10", SuyuanFixture.today());
        String seller = SuyuanFixture.seller("13900008002");
        ShopSendActivity form = Robolectric.buildActivity(ShopSendActivity.class).setup().get();
        assertEquals("发布商品", SuyuanFixture.shown(form, R.id.title_tv));

        SuyuanFixture.click(form, R.id.crop_name_ll);
        pick(form, ShopSuYuanActivity.class, 0);
        assertEquals("玉米 | 郑单958", SuyuanFixture.shown(form, R.id.shop_name_et));
        SuyuanFixture.click(form, R.id.shop_send_tv);
        SuyuanFixture.waitToast("请上传图片");

        addPicture(form, "corn.jpg");
        SuyuanFixture.text(form, R.id.shop_price_et, "12a");
        SuyuanFixture.text(form, R.id.shop_kucun_et, "200");
        SuyuanFixture.click(form, R.id.guige_ll);
        pick(form, ShopGuiGeActivity.class, 1);
        SuyuanFixture.click(form, R.id.fenlei_ll);
        pick(form, ShopLeixingActivity.class, 0);
        assertEquals("1kg", SuyuanFixture.shown(form, R.id.shop_guige_tv));
        assertEquals("粮油米面", SuyuanFixture.shown(form, R.id.shop_fenlei_tv));
        SuyuanFixture.click(form, R.id.shop_send_tv);
        SuyuanFixture.waitToast("请输入正确的价格");
        assertFalse(form.isFinishing());

        SuyuanFixture.text(form, R.id.shop_price_et, "25.5");
        SuyuanFixture.click(form, R.id.shop_send_tv);
        SuyuanFixture.waitFinished(form);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(form).getResultCode());
        Map<String, Object> good = SuyuanFixture.stored("shop_goods", "cropid", String.valueOf(crop));
        assertEquals("玉米 | 郑单958", good.get("name"));
        assertEquals(seller, good.get("seller_id"));
        assertEquals("25.50", good.get("sell_price"));
        assertEquals("1kg", good.get("spec_value"));
        assertEquals("46", good.get("category_id"));
        assertEquals("东地", good.get("jidi_name"));
    }

    /** Deleting the point from a price of 0.05 leaves 005: the field keeps 5. */
    @Test
    public void aPriceLosesItsExtraLeadingZeros() throws Exception {
        SuyuanFixture.traceUser("13900008011");
        ShopSendActivity form = Robolectric.buildActivity(ShopSendActivity.class).setup().get();
        SuyuanFixture.text(form, R.id.shop_price_et, "0.05");
        ((EditText) form.findViewById(R.id.shop_price_et)).getText().delete(1, 2);
        assertEquals("5", SuyuanFixture.shown(form, R.id.shop_price_et));
    }

    /**
     * 编辑商品 (from the mall page's script): the form is filled from the good and saves with its
     * picture; a new picture is saved beside it.
     */
    @Test
    public void editsAGood() throws Exception {
        SuyuanFixture.traceUser("13900008003");
        int crop = SuyuanFixture.crop("大豆", "DADOU", "黑农35", "西地", "6", SuyuanFixture.today());
        SuyuanFixture.seller("13900008003");
        String id = SuyuanFixture.good("有机大豆", "18", "48", "西地", crop);
        StartSyuanActivity2 page = Robolectric.buildActivity(StartSyuanActivity2.class).setup().get();
        new JSObject(page).JsCallBianJi("有机大豆", id);
        ShopSendActivity form = SuyuanFixture.next(page, ShopSendActivity.class).get();
        assertEquals("编辑商品", SuyuanFixture.shown(form, R.id.title_tv));
        SuyuanFixture.waitText(form.findViewById(R.id.shop_price_et), "18.00");
        assertEquals("500g", SuyuanFixture.shown(form, R.id.shop_guige_tv));
        assertEquals("干果杂粮", SuyuanFixture.shown(form, R.id.shop_fenlei_tv));

        SuyuanFixture.text(form, R.id.shop_price_et, "16.8");
        SuyuanFixture.click(form, R.id.shop_send_tv);
        SuyuanFixture.waitFinished(form);
        Map<String, Object> good = SuyuanFixture.stored("shop_goods", "goods_id", id);
        assertEquals("16.80", good.get("sell_price"));
        assertEquals("500g", good.get("spec_value"));
        String picture = String.valueOf(good.get("imgs"));
        assertEquals(1, picture.split(",").length);

        new JSObject(page).JsCallBianJi("有机大豆", id);
        form = SuyuanFixture.next(page, ShopSendActivity.class).get();
        SuyuanFixture.waitText(form.findViewById(R.id.shop_price_et), "16.80");
        addPicture(form, "soy2.jpg");
        SuyuanFixture.click(form, R.id.shop_send_tv);
        SuyuanFixture.waitFinished(form);
        String[] pictures = String.valueOf(SuyuanFixture.stored("shop_goods", "goods_id", id).get("imgs")).split(",");
        assertEquals(2, pictures.length);
        assertEquals(picture, pictures[0]);
    }
}
