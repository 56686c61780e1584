package com.lorbera.klnmy.activity.suyuan;

/**
 * One quality-inspection picture of a crop: id, inspection time and picture URL.
 */
public class Zhijian {
    private String id;
    private String time;
    private String imgUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
