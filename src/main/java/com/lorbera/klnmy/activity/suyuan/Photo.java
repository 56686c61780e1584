package com.lorbera.klnmy.activity.suyuan;

/**
 * A picture being uploaded: its URL (empty before upload), file extension and Base64 content.
 */
public class Photo {
    private String imgUrl;
    private String imgExtension;
    private String imgBuffer;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgExtension() {
        return imgExtension;
    }

    public void setImgExtension(String imgExtension) {
        this.imgExtension = imgExtension;
    }

    public String getImgBuffer() {
        return imgBuffer;
    }

    public void setImgBuffer(String imgBuffer) {
        this.imgBuffer = imgBuffer;
    }

}
