package com.lorbera.klnmy.model;

/**
 * A traced crop of the user: id, base (band_id), crop name and code, variety, area (mu), planting
 * time ("yyyy-MM-ddT..."), region, title and photo url.
 */
public class CropList extends BaseModel {

    private int id;
    private int band_id;
    private String crop;
    private String crop_code;
    private String variety;
    private int plant_area;
    private String plant_time;
    private String region;
    private String title;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBand_id() {
        return band_id;
    }

    public void setBand_id(int band_id) {
        this.band_id = band_id;
    }

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public String getCrop_code() {
        return crop_code;
    }

    public void setCrop_code(String crop_code) {
        this.crop_code = crop_code;
    }

    public String getVariety() {
        return variety;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }

    public int getPlant_area() {
        return plant_area;
    }

    public void setPlant_area(int plant_area) {
        this.plant_area = plant_area;
    }

    public String getPlant_time() {
        return plant_time;
    }

    public void setPlant_time(String plant_time) {
        this.plant_time = plant_time;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
