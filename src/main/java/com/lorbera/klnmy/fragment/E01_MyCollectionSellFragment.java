package com.lorbera.klnmy.fragment;

import android.content.Context;
import android.content.Intent;

import com.lorbera.klnmy.activity.C01_SellDetailActivity;
import com.lorbera.klnmy.http.resultBean.GetSheHuiFuwuResult;

/**
 * Tab "卖" of E01_MyCollectionActivity: the collected sell posts; a row opens the post.
 */
public class E01_MyCollectionSellFragment extends E01_MyCollectionListFragment {

    @Override
    protected String collectionType() {
        return "2";
    }

    @Override
    protected Intent detailIntent(Context context, GetSheHuiFuwuResult item) {
        Intent intent = new Intent(context, C01_SellDetailActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("type", "sale");
        return intent;
    }
}
