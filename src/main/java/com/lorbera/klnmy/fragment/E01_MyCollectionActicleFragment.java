package com.lorbera.klnmy.fragment;

import android.content.Context;
import android.content.Intent;

import com.lorbera.klnmy.activity.C01_FarmNewsItemDetailActivity;
import com.lorbera.klnmy.http.resultBean.GetSheHuiFuwuResult;

/**
 * Tab "资讯" of E01_MyCollectionActivity: the collected news articles; a row opens the article.
 */
public class E01_MyCollectionActicleFragment extends E01_MyCollectionListFragment {

    @Override
    protected String collectionType() {
        return "6";
    }

    @Override
    protected Intent detailIntent(Context context, GetSheHuiFuwuResult item) {
        Intent intent = new Intent(context, C01_FarmNewsItemDetailActivity.class);
        intent.putExtra("id", item.getId());
        return intent;
    }
}
