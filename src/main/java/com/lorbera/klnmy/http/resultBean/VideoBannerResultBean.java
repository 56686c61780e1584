package com.lorbera.klnmy.http.resultBean;

/**
 * One video of a carousel (ArticleService/API_getcarouselvideo).
 */
public class VideoBannerResultBean {
    private String id;
    private String title;
    private String titlePicurl;
    private String videoUrl;
    private String cycle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlePicurl() {
        return titlePicurl;
    }

    public void setTitlePicurl(String titlePicurl) {
        this.titlePicurl = titlePicurl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }
}
