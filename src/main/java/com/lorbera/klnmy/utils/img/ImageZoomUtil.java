package com.lorbera.klnmy.utils.img;

import android.graphics.Bitmap;

/**
 * Crops pictures for thumbnails.
 */
public class ImageZoomUtil {

    /** The largest centred square of bitmap (null stays null). */
    public static Bitmap clipImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int side = Math.min(w, h);
        if (w == h) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side);
    }
}
