package com.lorbera.klnmy.activity.suyuan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordlActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /**
     * 添加记录 from the crop's detail: a kind and content or pictures are needed; at most three
     * pictures are kept from the album picker, and a removed one frees the camera tile again; saved,
     * the record and its two pictures reach the server and show first on the crop's detail.
     */
    @Test
    public void recordFormNeedsAKindAndKeepsThreePictures() throws Exception {
        SuyuanFixture.traceUser("13900007012");
        int id = SuyuanFixture.crop("玉米", "YUMI", "郑单958", "东地", "10", SuyuanFixture.today());
        NewHomeItemFragment detail = Robolectric.buildActivity(NewHomeItemFragment.class,
                NewHomeItemFragmentTest.detail(id)).setup().get();
        SuyuanFixture.click(detail, R.id.add_szgc);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.addjl).performClick();
        RecordlActivity form = SuyuanFixture.next(detail, RecordlActivity.class).get();
        assertEquals(String.valueOf(id), form.getIntent().getStringExtra("code"));

        SuyuanFixture.click(form, R.id.save_tv);
        SuyuanFixture.waitToast("请选择记录类型");
        ((RadioButton) form.findViewById(R.id.type_shifei)).setChecked(true);
        SuyuanFixture.click(form, R.id.save_tv);
        SuyuanFixture.waitToast("请填写记录内容或添加图片");
        assertFalse(form.isFinishing());

        RecyclerView pictures = (RecyclerView) form.findViewById(R.id.pics_rv);
        SuyuanFixture.row(pictures, 0).findViewById(R.id.add_img).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(ImageSelectAct.class.getName(), pick.getComponent().getClassName());
        ArrayList<ImageInFolder> picked = new ArrayList<ImageInFolder>();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg", "d.jpg"}) {
            picked.add(new ImageInFolder(SuyuanFixture.picture(name).getPath(), 0));
        }
        shadowOf(form).receiveResult(pick, SelectPictureUtil.SELECTED_IMAGE_OK,
                new Intent().putParcelableArrayListExtra(SelectPictureUtil.MULTIPLE_SELECT_PIC_KEY, picked));
        SuyuanFixture.waitToast("最多选择3张图片");
        assertEquals(3, pictures.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, SuyuanFixture.row(pictures, 0).findViewById(R.id.img_close).getVisibility());

        SuyuanFixture.row(pictures, 0).findViewById(R.id.img_close).performClick();
        assertEquals(3, pictures.getAdapter().getItemCount());
        assertEquals(View.GONE, SuyuanFixture.row(pictures, 0).findViewById(R.id.img_close).getVisibility());

        ((RadioButton) form.findViewById(R.id.type_guangai)).setChecked(true);
        SuyuanFixture.text(form, R.id.content_et, "滴灌一次");
        SuyuanFixture.click(form, R.id.save_tv);
        SuyuanFixture.waitToast("添加成功！");
        SuyuanFixture.waitFinished(form);
        assertEquals(2, SuyuanFixture.stored("sy_records", "name", "滴灌一次").get("imglist").toString().split(",").length);
        SuyuanFixture.answer(detail, form);
        RecyclerView records = (RecyclerView) detail.findViewById(R.id.shengzhangjilu_rv);
        View row = SuyuanFixture.row(records, 1, "滴灌一次");
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_2).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.img_3).getVisibility());
    }
}
