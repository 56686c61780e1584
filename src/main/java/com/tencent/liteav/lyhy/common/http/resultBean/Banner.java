/*
 * Result bean holding one banner entry: a url string plus three integer timing fields, each read
 * and written through plain accessors.
 */
package com.tencent.liteav.lyhy.common.http.resultBean;

public class Banner {
    private String url;
    /**
     * The int fields read 0 if the response leaves them out or no setter is called, so 0 cannot be
     * told apart from a missing value.
     */
    private int appear_time;
    private int switch_time;
    private int show_duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAppear_time() {
        return appear_time;
    }

    public void setAppear_time(int appear_time) {
        this.appear_time = appear_time;
    }

    public int getSwitch_time() {
        return switch_time;
    }

    public void setSwitch_time(int switch_time) {
        this.switch_time = switch_time;
    }

    public int getShow_duration() {
        return show_duration;
    }

    public void setShow_duration(int show_duration) {
        this.show_duration = show_duration;
    }
}
