package com.tencent.liteav.lyhy.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.utils.img.Compress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers of the meeting module's uploads.
 */
public class ImageUtil {

    /**
     * Shrinks the photo at path (longest side at most Compress.MAX_SIDE, JPEG quality 80) into a
     * new file in the app's cache and returns that file's path; the original path when it cannot
     * be shrunk.
     */
    public static String getSmallBitmapToBaos(String path) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = Compress.compressPicToBitmap(new File(path));
        if (bitmap == null) {
            return path;
        }
        Context context = FarmingApp.getAppContext();
        File dir = new File(context.getCacheDir(), "upload");
        if (!dir.exists() && !dir.mkdirs()) {
            return path;
        }
        File out = new File(dir, "small_" + System.currentTimeMillis() + "_" + new File(path).getName()
                + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            fos.write(Compress.toJpeg(bitmap, 80));
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
