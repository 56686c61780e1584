package com.lorbera.klnmy.fragment;

import android.content.Context;
import android.content.Intent;

import com.lorbera.klnmy.activity.C00_BuyDetailActivity;
import com.lorbera.klnmy.http.resultBean.GetSheHuiFuwuResult;

/**
 * Tab "买" of E01_MyCollectionActivity: the collected buy posts; a row opens the post.
 */
public class E01_MyCollectionBuyFragment extends E01_MyCollectionListFragment {

    @Override
    protected String collectionType() {
        return "1";
    }

    @Override
    protected Intent detailIntent(Context context, GetSheHuiFuwuResult item) {
        Intent intent = new Intent(context, C00_BuyDetailActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("type", "buy");
        return intent;
    }
}
