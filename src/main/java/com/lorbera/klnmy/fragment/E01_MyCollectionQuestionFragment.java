package com.lorbera.klnmy.fragment;

import android.content.Context;
import android.content.Intent;

import com.lorbera.klnmy.activity.D01_QuestionDetailActivity;
import com.lorbera.klnmy.http.resultBean.GetSheHuiFuwuResult;

/**
 * Tab "问答" of E01_MyCollectionActivity: the collected questions; a row opens the question with its answers.
 */
public class E01_MyCollectionQuestionFragment extends E01_MyCollectionListFragment {

    @Override
    protected String collectionType() {
        return "5";
    }

    @Override
    protected Intent detailIntent(Context context, GetSheHuiFuwuResult item) {
        Intent intent = new Intent(context, D01_QuestionDetailActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("answer", true);
        intent.putExtra("type", "questiontype");
        return intent;
    }
}
