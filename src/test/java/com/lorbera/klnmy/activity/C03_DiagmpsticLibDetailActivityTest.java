package com.lorbera.klnmy.activity;

import android.content.Intent;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Host;

@RunWith(RobolectricTestRunner.class)
public class C03_DiagmpsticLibDetailActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** A link to an entry of the diagnosis library (as OpenAppActivity opens it). */
    @Test
    public void readAnEntryOfTheDiagnosisLibrary() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("klnmy://open?type=7&id=403&cycle=HONGJIAO_03&name=%E8%BE%A3%E6%A4%92%E7%96%AB%E7%97%85"));
        OpenAppActivity open = Robolectric.buildActivity(OpenAppActivity.class, link).setup().get();
        C03_DiagmpsticLibDetailActivity detail = HomeFixture.next(open, C03_DiagmpsticLibDetailActivity.class).get();
        HomeFixture.waitText(detail, R.id.text_title, "辣椒疫病");
        HomeFixture.waitText(detail, R.id.content, "【症状】茎基部出现暗绿色水浸状病斑");
        HomeFixture.waitText(detail, R.id.content, "【防治】高垄栽培");
        HomeFixture.waitText(detail, R.id.text_info, "红干椒");
    }

    /** No such entry: the screen says so instead of a blank page. */
    @Test
    public void anUnknownEntrySaysItIsGone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), C03_DiagmpsticLibDetailActivity.class)
                .putExtra("id", "4999").putExtra("title", "标题").putExtra("cycle", "");
        C03_DiagmpsticLibDetailActivity detail = Robolectric.buildActivity(C03_DiagmpsticLibDetailActivity.class, intent).setup().get();
        HomeFixture.waitText(detail, R.id.text_no_result, "内容不存在或已删除");
    }
}
