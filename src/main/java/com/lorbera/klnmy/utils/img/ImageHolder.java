package com.lorbera.klnmy.utils.img;

import android.widget.ImageView;

import com.lorbera.klnmy.FarmingApp;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows a picture from a URL in an ImageView (Universal Image Loader, app-wide options).
 */
public class ImageHolder {

    public static void setAvatar(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, imageView, FarmingApp.options);
    }
}
