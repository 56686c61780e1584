package com.lorbera.klnmy.fragment;

import android.content.Context;
import android.content.Intent;

import com.lorbera.klnmy.activity.C02_AgrotechniqueVideoDetailActivity;
import com.lorbera.klnmy.http.resultBean.GetSheHuiFuwuResult;

/**
 * Tab "农技视频" of E01_MyCollectionActivity: the collected farming-technique videos; a row opens the video.
 */
public class E01_MyCollectionVideoFragment extends E01_MyCollectionListFragment {

    @Override
    protected String collectionType() {
        return "8";
    }

    @Override
    protected Intent detailIntent(Context context, GetSheHuiFuwuResult item) {
        Intent intent = new Intent(context, C02_AgrotechniqueVideoDetailActivity.class);
        intent.putExtra("id", item.getId());
        return intent;
    }
}
