package com.lorbera.klnmy.api.data;

/**
 * A short farm video.
 */
public class VIDEOLIST {
    public String video_id;
    public String title;
    public String create_time;
    public String titlePicurl;
    public String videoUrl;
    public String viewNum;
    public String cycle;
    public String cycleName;
}
