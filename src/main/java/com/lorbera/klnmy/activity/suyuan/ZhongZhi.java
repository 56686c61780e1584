/*
 * Holds one planting record for the tracing screens. It stores text attributes such as seed,
 * variety, area and location, the tracing and serial codes, an image list, and integer tallies of
 * tasks by kind and by completion. It implements Parcelable so it can travel in an Intent or
 * Bundle. Both directions of that are handed to QuickSetParcelableUtil: writeToParcel passes the
 * instance, and CREATOR asks for a ZhongZhi.class back. The accessors are plain field reads and
 * writes with no checks or conversion.
 */
package com.lorbera.klnmy.activity.suyuan;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorbera.klnmy.activity.experts.QuickSetParcelableUtil;
import com.lorbera.klnmy.model.BaseModel;

import java.util.List;

public class ZhongZhi extends BaseModel implements Parcelable {
    /**
     * Numeric-looking values, including this day count, the area and the coordinates, are kept as
     * strings exactly as set, so any parsing or unit handling is up to the caller.
     */
    private String days;//：种植天数

    private String state;//：状态
    private String name;//：种子名称
    private String title;
    private String note;
    /**
     * Longitude and latitude are separate strings; nothing here checks that both are present or
     * within range.
     */
    private String longitude;
    private String latitude;
    private String plant_area;//播种面积
    private String plant_time;//播种季节
    private String variety_name;//品种名称
    private String crace_crop_id;
    private String area_id;
    private String region_name;
    //追溯码
    private String searial_code;
    private String trace_code;
    /**
     * The task tallies are ints, so a record whose counts were never set reports 0 for each rather
     * than null.
     */
    private int renwuCount;//执行任务
    private int shifeiCount;//施肥
    private int guangaiCount;//灌溉
    private int zhibaoCount;//植保
    private int caizhaiCount;//采摘
    private int yiwanchengCount;//已完成
    private int daiwanchengCount;//待完成
    /**
     * Stored by reference: setImgs keeps the caller's list and getImgs hands back the same list,
     * so changes on either side are seen by both. It stays null until set.
     */
    private List<String> imgs;
    private int lishisuyuanCount;


    public int getLishisuyuanCount() {
        return lishisuyuanCount;
    }

    public void setLishisuyuanCount(int lishisuyuanCount) {
        this.lishisuyuanCount = lishisuyuanCount;
    }

    public int getYiwanchengCount() {
        return yiwanchengCount;
    }

    public void setYiwanchengCount(int yiwanchengCount) {
        this.yiwanchengCount = yiwanchengCount;
    }

    public int getDaiwanchengCount() {
        return daiwanchengCount;
    }

    public void setDaiwanchengCount(int daiwanchengCount) {
        this.daiwanchengCount = daiwanchengCount;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRenwuCount() {
        return renwuCount;
    }

    public void setRenwuCount(int renwuCount) {
        this.renwuCount = renwuCount;
    }

    public int getShifeiCount() {
        return shifeiCount;
    }

    public void setShifeiCount(int shifeiCount) {
        this.shifeiCount = shifeiCount;
    }

    public int getGuangaiCount() {
        return guangaiCount;
    }

    public void setGuangaiCount(int guangaiCount) {
        this.guangaiCount = guangaiCount;
    }

    public int getZhibaoCount() {
        return zhibaoCount;
    }

    public void setZhibaoCount(int zhibaoCount) {
        this.zhibaoCount = zhibaoCount;
    }

    public int getCaizhaiCount() {
        return caizhaiCount;
    }

    public void setCaizhaiCount(int caizhaiCount) {
        this.caizhaiCount = caizhaiCount;
    }

    public String getTrace_code() {
        return trace_code;
    }

    public void setTrace_code(String trace_code) {
        this.trace_code = trace_code;
    }

    public String getSearial_code() {
        return searial_code;
    }

    public void setSearial_code(String searial_code) {
        this.searial_code = searial_code;
    }

    public String getPlant_area() {
        return plant_area;
    }

    public void setPlant_area(String plant_area) {
        this.plant_area = plant_area;
    }

    public String getPlant_time() {
        return plant_time;
    }

    public void setPlant_time(String plant_time) {
        this.plant_time = plant_time;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getVariety_name() {
        return variety_name;
    }

    public void setVariety_name(String variety_name) {
        this.variety_name = variety_name;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getCrace_crop_id() {
        return crace_crop_id;
    }

    public void setCrace_crop_id(String crace_crop_id) {
        this.crace_crop_id = crace_crop_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * 实现Parcel读写
     */
    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes to the helper, not chosen fields, so what actually lands in the
        // parcel is decided by QuickSetParcelableUtil. The flags argument is not passed on.
        QuickSetParcelableUtil.write(dest, this);
    }

    /**
     * Android looks up this public static CREATOR field by name when rebuilding the object from a
     * parcel; renaming or removing it breaks unparceling.
     */
    public static final Creator<ZhongZhi> CREATOR = new Creator<ZhongZhi>() {
        @Override
        public ZhongZhi createFromParcel(Parcel source) {
            // The helper is given the target class and returns an Object that is cast to ZhongZhi,
            // pairing with the write above that also goes through the helper.
            ZhongZhi weibo = (ZhongZhi) QuickSetParcelableUtil.read(source, ZhongZhi.class);
            return weibo;
        }

        @Override
        public ZhongZhi[] newArray(int size) {
            // Only allocates: every slot starts null and is filled by whoever reads the elements.
            return new ZhongZhi[size];
        }
    };
}
