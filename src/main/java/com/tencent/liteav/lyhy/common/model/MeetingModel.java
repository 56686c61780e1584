/*
 * Model for one meeting, holding every value as a String: id, name, start time, host id and name,
 * state, type name, and several other descriptive fields, each with a plain getter and setter.
 */
package com.tencent.liteav.lyhy.common.model;

public class MeetingModel {
    /**
     * Fields are package-private, so code in the same package can read or write them directly
     * without going through the accessors.
     */
    String id;//主键
    String name;//会议名称
    String start_time;//开始时间
    String zhuchiren_id;//主持人id
    String zhuchiren_name;//主持人名字
    String state;//状态

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    /**
     * Declared after its own accessors; field order has no effect, and it belongs with the other
     * meeting fields.
     */
    String type_name;//类型名称

    /**
     * These fields carry no validation and stay null until set; score and max_ren are Strings, so
     * callers must parse them before doing arithmetic and handle null or non-numeric text.
     */
    String miaoshu;
    String position;
    String advert;
    String score;
    String record;
    String zhuchiren_url;
    String max_ren;

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAdvert() {
        return advert;
    }

    public void setAdvert(String advert) {
        this.advert = advert;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getZhuchiren_url() {
        return zhuchiren_url;
    }

    public void setZhuchiren_url(String zhuchiren_url) {
        this.zhuchiren_url = zhuchiren_url;
    }

    public String getMax_ren() {
        return max_ren;
    }

    public void setMax_ren(String max_ren) {
        this.max_ren = max_ren;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setZhuchiren_id(String zhuchiren_id) {
        this.zhuchiren_id = zhuchiren_id;
    }

    public void setZhuchiren_name(String zhuchiren_name) {
        this.zhuchiren_name = zhuchiren_name;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getZhuchiren_id() {
        return zhuchiren_id;
    }

    public String getZhuchiren_name() {
        return zhuchiren_name;
    }

    public String getState() {
        return state;
    }
}
