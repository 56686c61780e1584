package com.lorbera.klnmy.api.model;

import android.content.Context;

/**
 * The user's purchase and need posts; the screens that hold it only listen to it.
 */
public class BuyModel extends MainServiceModel {

    public BuyModel(Context context) {
        super(context);
    }
}
