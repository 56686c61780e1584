package com.lorbera.klnmy.api.model;

import android.content.Context;

import com.lorbera.klnmy.api.editBuyRequest;
import com.lorbera.klnmy.api.editXuQiuRequest;

/**
 * Saving the user's changed posts: a purchase (PriceService/API_modifyBuyInfo), a sale
 * (SaleService/API_modifySaleInfo) or a need (kept with the purchases, PriceService/API_modifyBuyInfo).
 * The outcome is lastStatus.
 */
public class PublishModel extends MainServiceModel {

    public static final String MODIFY_BUY = "/PriceService/API_modifyBuyInfo";
    public static final String MODIFY_SALE = "/SaleService/API_modifySaleInfo";

    public PublishModel(Context context) {
        super(context);
    }

    public void editBuy(editBuyRequest request) {
        post(MODIFY_BUY, request, true);
    }

    public void editSale(editBuyRequest request) {
        post(MODIFY_SALE, request, true);
    }

    public void editXuQiu(editXuQiuRequest request) {
        post(MODIFY_BUY, request, true);
    }
}
