package com.lorbera.klnmy.utils.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Shrinks a photo for upload and display.
 */
public class Compress {

    /** Longest side a shrunk photo keeps, in pixels. */
    public static final int MAX_SIDE = 1280;

    /**
     * The photo in file decoded at a size whose longest side is at most MAX_SIDE (a power-of-two
     * step down), or null when it cannot be decoded.
     */
    public static Bitmap compressPicToBitmap(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longest / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** The bitmap as JPEG bytes at the given quality (0-100). */
    public static byte[] toJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
