package com.lorbera.klnmy.api.model;

import android.content.Context;

/**
 * The user's collections, one model the collection screens share (getInstance); the screens that
 * hold it only listen to it.
 */
public class CollectionModel extends MainServiceModel {

    private static CollectionModel instance;

    private CollectionModel(Context context) {
        super(context);
    }

    public static synchronized CollectionModel getInstance(Context context) {
        if (instance == null) {
            instance = new CollectionModel(context.getApplicationContext());
        }
        return instance;
    }
}
