package com.lorbera.klnmy.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorbera.klnmy.R;

/**
 * Loads an image (URL or file path) into an ImageView with Glide, with the default picture while
 * it loads or when it fails.
 */
public class GlideUtil {

    public static void loadImage(Context context, ImageView imageView, String url) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Glide refuses a load for an activity that is already closing.
            if (activity.isFinishing()
                    || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                return;
            }
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.xiangcemoren)
                .error(R.drawable.xiangcemoren)
                .fallback(R.drawable.xiangcemoren);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
