package com.lorbera.klnmy.fragment;

import android.content.Context;
import android.content.Intent;

import com.lorbera.klnmy.activity.C03_DiagmpsticLibDetailActivity;
import com.lorbera.klnmy.http.resultBean.GetSheHuiFuwuResult;

/**
 * Tab "诊断库" of E01_MyCollectionActivity: the collected diagnosis-library entries; a row opens the entry.
 */
public class E01_MyCollectionDiagnosticFragment extends E01_MyCollectionListFragment {

    @Override
    protected String collectionType() {
        return "9";
    }

    @Override
    protected Intent detailIntent(Context context, GetSheHuiFuwuResult item) {
        Intent intent = new Intent(context, C03_DiagmpsticLibDetailActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("title", item.getName());
        intent.putExtra("cycle", item.getCropname() == null ? "" : item.getCropname());
        return intent;
    }
}
