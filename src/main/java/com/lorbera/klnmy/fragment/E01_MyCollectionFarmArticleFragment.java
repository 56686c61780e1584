package com.lorbera.klnmy.fragment;

import android.content.Context;
import android.content.Intent;

import com.lorbera.klnmy.activity.C02_AgrotechniqueArticleDetailActivity;
import com.lorbera.klnmy.http.resultBean.GetSheHuiFuwuResult;

/**
 * Tab "农技文章" of E01_MyCollectionActivity: the collected farming-technique articles; a row opens the article.
 */
public class E01_MyCollectionFarmArticleFragment extends E01_MyCollectionListFragment {

    @Override
    protected String collectionType() {
        return "7";
    }

    @Override
    protected Intent detailIntent(Context context, GetSheHuiFuwuResult item) {
        Intent intent = new Intent(context, C02_AgrotechniqueArticleDetailActivity.class);
        intent.putExtra("id", item.getId());
        return intent;
    }
}
