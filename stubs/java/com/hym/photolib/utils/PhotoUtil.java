/*
 * Stand-in for the photolib PhotoUtil module (a wrapper over TakePhoto), written for this
 * project: ShowDialog offers 拍照 / 相册 and opens the picture picker of the TakePhoto stand-in
 * (no camera here: both pick an image file) for request code 17 (camera) or 18 (gallery). The
 * activity passes that result to getImageList, which turns it into TImages with file paths (a
 * camera picture is copied to a new file; with crop each is cut square) and their compressed
 * copies, and calls onResultCamara / onResultGalary.
 */
package com.hym.photolib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.jph.takephoto.app.Images;
import com.jph.takephoto.model.TImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoUtil {

    public static final int REQUEST_CAMERA = 17;
    public static final int REQUEST_GALLERY = 18;

    private static Context context;
    private static int maxCount = 1;
    private static boolean crop;

    public interface OnImageResult {
        void onResultCamara(ArrayList<TImage> resultCamara);

        void onResultGalary(ArrayList<TImage> resultGalary);
    }

    /** Asks camera or gallery; count is the most pictures the gallery may return. */
    public static void ShowDialog(final Activity activity, final int count, final boolean cropImage) {
        context = activity.getApplicationContext();
        maxCount = Math.max(1, count);
        crop = cropImage;
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        boolean camera = which == 0;
                        if (!Images.pick(activity, camera ? REQUEST_CAMERA : REQUEST_GALLERY,
                                !camera && maxCount > 1)) {
                            Toast.makeText(activity, "没有可用的图片应用", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Reads a result of ShowDialog; calls back only when at least one picture was read. */
    public static void getImageList(int requestCode, Intent data, OnImageResult listener) {
        if (context == null || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)) {
            return;
        }
        boolean camera = requestCode == REQUEST_CAMERA;
        ArrayList<TImage> images = new ArrayList<TImage>();
        for (Uri uri : Images.uris(data, camera ? 1 : maxCount)) {
            String path = Images.toFilePath(context, uri);
            if (path == null) {
                continue;
            }
            try {
                if (crop || camera) {
                    File out = Images.newFile(context, camera ? "camera" : "crop");
                    if (crop) {
                        if (!Images.cropCenter(path, out, 1, 1)) {
                            continue;
                        }
                    } else {
                        Images.copy(new File(path), out);
                    }
                    path = out.getPath();
                }
            } catch (IOException e) {
                continue;
            }
            TImage image = new TImage(path);
            image.setCompressPath(Images.compress(context, path));
            images.add(image);
        }
        if (images.isEmpty()) {
            return;
        }
        if (camera) {
            listener.onResultCamara(images);
        } else {
            listener.onResultGalary(images);
        }
    }
}
