package com.lorbera.klnmy.fragment;

import android.content.Context;
import android.content.Intent;

import com.lorbera.klnmy.activity.C01_FindHelperDetailActivity;
import com.lorbera.klnmy.http.resultBean.GetSheHuiFuwuResult;

/**
 * Tab "帮手信息" of E01_MyCollectionActivity: the collected find-helper posts; a row opens the post.
 */
public class E01_MyCollectionFindHelpFragment extends E01_MyCollectionListFragment {

    @Override
    protected String collectionType() {
        return "4";
    }

    @Override
    protected Intent detailIntent(Context context, GetSheHuiFuwuResult item) {
        Intent intent = new Intent(context, C01_FindHelperDetailActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("type", "findhelp");
        return intent;
    }
}
