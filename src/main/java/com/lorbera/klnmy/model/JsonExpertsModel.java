package com.lorbera.klnmy.model;

/**
 * One entry of the configuration's experts pictures: picture url, link target, kind of opening.
 */
public class JsonExpertsModel {

    private String imgUrl;
    private String target;
    private String activity;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

}
