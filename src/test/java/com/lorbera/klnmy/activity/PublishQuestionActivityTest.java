package com.lorbera.klnmy.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.fragment.D00_QuestionFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PublishQuestionActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Test
    public void askAQuestionWithAPhotoFromTheMenuThenTheQaTabShowsIt() {
        Context ctx = RuntimeEnvironment.getApplication();
        TradeFixture.login(ctx, "13800000601");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishQuestionActivity form = TradeFixture.fromMenu(main, R.id.layout_menu_4, PublishQuestionActivity.class);
        TradeFixture.text(form, R.id.et_content, "玉米叶子发黄是什么原因？");
        TradeFixture.addPhoto(form, TradeFixture.picture(ctx, "leaf"));
        TradeFixture.click(form, R.id.btn_submit);
        TradeFixture.waitFinished(form);
        TradeFixture.answer(main, form);

        // RESULT_OK of the question form: the main screen shows the Q&A tab, with the question.
        TradeFixture.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment qa = main.getSupportFragmentManager().findFragmentByTag(D00_QuestionFragment.class.getName());
                if (qa == null || !qa.isVisible() || qa.getView() == null) {
                    return false;
                }
                ListView list = (ListView) qa.getView().findViewById(R.id.list_question);
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    Object row = list.getAdapter().getItem(i);
                    if (row != null && row.toString().contains("玉米叶子发黄是什么原因？")) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void anEmptyQuestionIsRefused() {
        Context ctx = RuntimeEnvironment.getApplication();
        TradeFixture.login(ctx, "13800000602");
        PublishQuestionActivity form = Robolectric.buildActivity(PublishQuestionActivity.class).setup().get();
        TradeFixture.text(form, R.id.et_content, "   ");
        TradeFixture.click(form, R.id.btn_submit);
        Host.settle(300);
        assertEquals("请输入您的问题", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
