package com.lorbera.klnmy.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Host;

@RunWith(RobolectricTestRunner.class)
public class ImagesActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** A picture set among the home tab's articles opens the picture viewer. */
    @Test
    public void pageThroughAPictureSetOfTheHomeTab() {
        Context ctx = RuntimeEnvironment.getApplication();
        HomeFixture.place(ctx);
        MainActivity main = HomeFixture.home();
        HomeFixture.tapText(main, "图集：开鲁县高标准农田建设现场");

        ImagesActivity images = HomeFixture.next(main, ImagesActivity.class).get();
        HomeFixture.waitText(images, R.id.text_index, "1/3");
        HomeFixture.waitText(images, R.id.text_content, "平整土地");
        ((ViewPager) images.findViewById(R.id.pager_images)).setCurrentItem(2);
        HomeFixture.waitText(images, R.id.text_index, "3/3");
        HomeFixture.waitText(images, R.id.text_content, "建成后的高标准农田");
    }
}
