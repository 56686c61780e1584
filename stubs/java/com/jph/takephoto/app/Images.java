/*
 * Part of the TakePhoto stand-in, written for this project: the picture picker the stand-in uses
 * for both camera and gallery (there is no camera here, so "taking" a picture means picking an
 * image file: ACTION_GET_CONTENT, falling back to ACTION_PICK), turning the returned Uris into
 * file paths, and the centre crop and the size-reducing copy.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Images {

    private Images() {
    }

    /** Opens the image picker for requestCode; false when no app can pick images. */
    public static boolean pick(Activity activity, int requestCode, boolean multiple) {
        Intent get = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        if (multiple) {
            get.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            activity.startActivityForResult(get, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
                return true;
            } catch (ActivityNotFoundException e2) {
                return false;
            }
        }
    }

    /** The Uris a picker returned: the clip items, else the data Uri; at most limit of them. */
    public static List<Uri> uris(Intent data, int limit) {
        List<Uri> list = new ArrayList<Uri>();
        if (data == null) {
            return list;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && list.size() < limit; i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    list.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (list.isEmpty() && data.getData() != null) {
            list.add(data.getData());
        }
        return list;
    }

    /**
     * A file path for the Uri: the path of a file: Uri, the MediaStore file of a content: Uri, or
     * else a copy of its content in the cache folder. Null when it cannot be read.
     */
    public static String toFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (uri.getScheme() == null) {
            return uri.toString();
        }
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (c != null && c.moveToFirst() && !c.isNull(0) && new File(c.getString(0)).isFile()) {
                return c.getString(0);
            }
        } catch (RuntimeException e) {
            // not a MediaStore Uri: copy its content below
        } finally {
            if (c != null) {
                c.close();
            }
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File out = newFile(context, "picked");
            copy(in, out);
            return out.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /** A new, not yet existing .jpg file in the app's cache folder. */
    public static File newFile(Context context, String prefix) {
        return new File(context.getCacheDir(), prefix + "_" + System.nanoTime() + ".jpg");
    }

    public static void copy(File from, File to) throws IOException {
        if (!from.getCanonicalPath().equals(to.getCanonicalPath())) {
            copy(new FileInputStream(from), to);
        }
    }

    private static void copy(InputStream in, File to) throws IOException {
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Cuts the middle part of the picture at src with the ratio aspectX:aspectY and writes it to
     * out as JPEG; a picture already in that ratio is copied as it is. False when src is no
     * picture.
     */
    public static boolean cropCenter(String src, File out, int aspectX, int aspectY) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, bounds);
        int w = bounds.outWidth;
        int h = bounds.outHeight;
        if (w <= 0 || h <= 0) {
            return false;
        }
        if (aspectX <= 0 || aspectY <= 0 || (long) w * aspectY == (long) h * aspectX) {
            copy(new File(src), out);
            return true;
        }
        Bitmap bitmap = decode(src, w, h, 2048);
        if (bitmap == null) {
            return false;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int cw = bw;
        int ch = (int) ((long) bw * aspectY / aspectX);
        if (ch > bh) {
            ch = bh;
            cw = (int) ((long) bh * aspectX / aspectY);
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (bw - cw) / 2, (bh - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
        write(cut, out, 90);
        return true;
    }

    /**
     * A smaller JPEG copy (longest side at most 1280 px) of a picture over 200 KB, in the cache
     * folder; smaller files, and files that are no picture, are used as they are.
     */
    public static String compress(Context context, String src) {
        File file = new File(src);
        if (file.length() <= 200 * 1024) {
            return src;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, bounds);
        Bitmap bitmap = decode(src, bounds.outWidth, bounds.outHeight, 1280);
        if (bitmap == null) {
            return src;
        }
        float scale = 1280f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        File out = newFile(context, "compress");
        try {
            write(bitmap, out, 80);
            return out.getPath();
        } catch (IOException e) {
            return src;
        }
    }

    private static Bitmap decode(String src, int w, int h, int maxSide) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 1;
        while (Math.max(w, h) / (o.inSampleSize * 2) >= maxSide) {
            o.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(src, o);
    }

    private static void write(Bitmap bitmap, File out, int quality) throws IOException {
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        OutputStream os = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        } finally {
            os.close();
        }
    }
}
