package com.lorbera.klnmy.model;

import android.graphics.Bitmap;

/**
 * A photo to upload: its url once stored, or its content as Base64 text (imgBuffer) with the file
 * extension, and a thumbnail.
 */
public class Photo {

    private String imgUrl;
    private String imgBuffer;
    private String imgExtension;
    private Bitmap imgBitmap;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgBuffer() {
        return imgBuffer;
    }

    public void setImgBuffer(String imgBuffer) {
        this.imgBuffer = imgBuffer;
    }

    public String getImgExtension() {
        return imgExtension;
    }

    public void setImgExtension(String imgExtension) {
        this.imgExtension = imgExtension;
    }

    public Bitmap getImgBitmap() {
        return imgBitmap;
    }

    public void setImgBitmap(Bitmap imgBitmap) {
        this.imgBitmap = imgBitmap;
    }

}
