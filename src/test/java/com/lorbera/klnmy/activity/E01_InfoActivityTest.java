package com.lorbera.klnmy.activity;

import android.content.Context;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubs.server.Host;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class E01_InfoActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void changeTheNicknameAfterAnEmptyTryAndTheGender() {
        Context ctx = RuntimeEnvironment.getApplication();
        AccountFixture.login(ctx, "13900000051");
        E01_InfoActivity info = Robolectric.buildActivity(E01_InfoActivity.class).setup().get();
        AccountFixture.waitText(info, R.id.text_value_1, "用户0051");
        assertEquals("139****0051", AccountFixture.shown(info, R.id.text_value_3));

        AccountFixture.click(info, R.id.layout_menu_1);
        E02_EditFieldActivity field = AccountFixture.next(info, E02_EditFieldActivity.class).get();
        assertEquals("用户0051", AccountFixture.shown(field, R.id.edit_value));
        AccountFixture.text(field, R.id.edit_value, "  ");
        AccountFixture.click(field, R.id.button_ok);
        AccountFixture.waitToast("请输入昵称");
        assertFalse(field.isFinishing());
        AccountFixture.text(field, R.id.edit_value, "老李种玉米");
        AccountFixture.click(field, R.id.button_ok);
        AccountFixture.answer(info, field);
        AccountFixture.waitText(info, R.id.text_value_1, "老李种玉米");

        AccountFixture.click(info, R.id.layout_menu_2);
        E02_EditGenderActivity gender = AccountFixture.next(info, E02_EditGenderActivity.class).get();
        AccountFixture.click(gender, R.id.layout_male);
        AccountFixture.answer(info, gender);
        AccountFixture.waitText(info, R.id.text_value_2, "男");

        Map<String, Object> user = Store.find("users", "phone", "13900000051");
        assertEquals("老李种玉米", user.get("nickName"));
        assertEquals("0", user.get("gender"));
    }
}
