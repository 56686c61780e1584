package com.lorbera.klnmy.activity.suyuan;

import java.util.ArrayList;

/**
 * One growth record of a crop (GetRecordList_page row): type (植保, 灌溉, 施肥, 采摘, 其他), day,
 * content, its pictures or video, and index, the paging cursor the next page starts after.
 * Equality is identity, so a list removes exactly the record shown.
 */
public class ShengZhang {
    private String id;
    private String index;
    private String type;
    private String day;
    private String content;
    private String trace_crop_id;
    private ArrayList<String> imgs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTrace_crop_id() {
        return trace_crop_id;
    }

    public void setTrace_crop_id(String trace_crop_id) {
        this.trace_crop_id = trace_crop_id;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }
}
