/*
 * Stand-in for TakePhoto's TakePhotoImpl, written for this project. There is no camera here:
 * a capture lets the user pick an image file (see Images.pick), which is copied to the Uri the
 * app gave for the photo; a gallery pick takes up to limit images. With CropOptions each picture
 * is centre-cropped to the ratio. The listener gets the file paths as TImage original paths.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoImpl implements TakePhoto {

    static final int PICK_FOR_CAPTURE = 0x7A01;
    static final int PICK_MULTIPLE = 0x7A02;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        start(outPutUri, null, 1, PICK_FOR_CAPTURE);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        start(outPutUri, options, 1, PICK_FOR_CAPTURE);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        start(null, options, limit, PICK_MULTIPLE);
    }

    private void start(Uri out, CropOptions options, int limit, int requestCode) {
        this.outPutUri = out;
        this.cropOptions = options;
        this.limit = Math.max(1, limit);
        if (!Images.pick(activity, requestCode, requestCode == PICK_MULTIPLE && this.limit > 1)) {
            listener.takeFail(new TResult(new ArrayList<TImage>()), "no app to pick a picture");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FOR_CAPTURE && requestCode != PICK_MULTIPLE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<TImage>();
        List<Uri> uris = Images.uris(data, requestCode == PICK_FOR_CAPTURE ? 1 : limit);
        if (uris.isEmpty()) {
            listener.takeFail(new TResult(images), "no picture was returned");
            return;
        }
        try {
            for (Uri uri : uris) {
                String path = Images.toFilePath(activity, uri);
                if (path == null) {
                    listener.takeFail(new TResult(images), "cannot read " + uri);
                    return;
                }
                File target = null;
                if (requestCode == PICK_FOR_CAPTURE && outPutUri != null && outPutUri.getPath() != null) {
                    target = new File(outPutUri.getPath());
                } else if (cropOptions != null) {
                    target = Images.newFile(activity, "crop");
                }
                if (target != null) {
                    if (cropOptions != null) {
                        if (!Images.cropCenter(path, target, cropOptions.getAspectX(), cropOptions.getAspectY())) {
                            listener.takeFail(new TResult(images), "not a picture: " + path);
                            return;
                        }
                    } else {
                        Images.copy(new File(path), target);
                    }
                    path = target.getPath();
                }
                images.add(new TImage(path));
            }
        } catch (IOException e) {
            listener.takeFail(new TResult(images), e.getMessage());
            return;
        }
        listener.takeSuccess(new TResult(images));
    }
}
