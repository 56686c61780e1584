/*
 * Stand-in for TakePhoto's TakePhoto interface, written for this project: start a capture or a
 * gallery pick; the host activity hands its results to onActivityResult and hears back through
 * TakeResultListener.
 */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Takes one picture into outPutUri (a file: Uri). */
    void onPickFromCapture(Uri outPutUri);

    /** Takes one picture into outPutUri and crops it there. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Picks up to limit pictures from the gallery and crops each. */
    void onPickMultipleWithCrop(int limit, CropOptions options);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
