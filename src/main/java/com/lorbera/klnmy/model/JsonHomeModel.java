package com.lorbera.klnmy.model;

/**
 * One entry of the downloaded picture / update configuration: picture url, link target, kind of
 * opening (activity) and name; from tells the list it came from.
 */
public class JsonHomeModel {

    private String imgUrl;
    private String target;
    private String activity;
    private String name;
    private int from;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

}
