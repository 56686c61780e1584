package com.lorbera.klnmy.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;

/**
 * 发布出售 / 出租: a sell post (types from SALE_TYPE) or, with 出租 chosen, a rent post (types
 * from RENT_TYPE), both sent to SaleService. Started from the publish menu (request 82);
 * E02_EditSellActivity edits a published one.
 */
public class PubilcSellActivity extends TradePublishActivity {

    static final String URL_PUBLISH = "SaleService/API_publishSaleInfo";

    RadioGroup rg_kind;
    String kind = "sale";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text_title.setText("发布出售");
        rg_kind = (RadioGroup) findViewById(R.id.rg_kind);
        rg_kind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String chosen = checkedId == R.id.rb_rent ? "rent" : "sale";
                if (!chosen.equals(kind)) {
                    kind = chosen;
                    text_title.setText("rent".equals(kind) ? "发布出租" : "发布出售");
                    // The types of the other kind do not fit: choose again.
                    publish_code = null;
                    text_type.setText("");
                }
            }
        });
    }

    @Override
    protected String kind() {
        return kind;
    }

    @Override
    protected int layoutId() {
        return R.layout.publish_sell;
    }

    @Override
    protected String typeCode() {
        return "rent".equals(kind) ? "RENT_TYPE" : "SALE_TYPE";
    }

    @Override
    protected String publishPath() {
        return URL_PUBLISH;
    }

    @Override
    protected String maiDianCode() {
        return AppUtils.FABU_SELL_MAIDIAN;
    }
}
