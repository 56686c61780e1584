package com.lorbera.klnmy.http.requestBean;

/**
 * A seller's good: sent when edited, and the detail the server answers.
 */
public class ShopEditRequest {
    private String shopId;
    private String time;
    private String shopName;
    private String cropId;
    private String cropName;
    private String imgUrl;
    private String address;
    private String province;
    private String city;
    private String district;
    private String lat;
    private String lon;
    private String price;
    private String kucun;
    private String guigeId;
    private String guigeTip;
    private String guigeType;
    private String guigeValue;
    private String guigeName;
    private String fenleiId;
    private String fenleiName;
    private String yunfei;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getCropId() {
        return cropId;
    }

    public void setCropId(String cropId) {
        this.cropId = cropId;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getKucun() {
        return kucun;
    }

    public void setKucun(String kucun) {
        this.kucun = kucun;
    }

    public String getGuigeId() {
        return guigeId;
    }

    public void setGuigeId(String guigeId) {
        this.guigeId = guigeId;
    }

    public String getGuigeTip() {
        return guigeTip;
    }

    public void setGuigeTip(String guigeTip) {
        this.guigeTip = guigeTip;
    }

    public String getGuigeType() {
        return guigeType;
    }

    public void setGuigeType(String guigeType) {
        this.guigeType = guigeType;
    }

    public String getGuigeValue() {
        return guigeValue;
    }

    public void setGuigeValue(String guigeValue) {
        this.guigeValue = guigeValue;
    }

    public String getGuigeName() {
        return guigeName;
    }

    public void setGuigeName(String guigeName) {
        this.guigeName = guigeName;
    }

    public String getFenleiId() {
        return fenleiId;
    }

    public void setFenleiId(String fenleiId) {
        this.fenleiId = fenleiId;
    }

    public String getFenleiName() {
        return fenleiName;
    }

    public void setFenleiName(String fenleiName) {
        this.fenleiName = fenleiName;
    }

    public String getYunfei() {
        return yunfei;
    }

    public void setYunfei(String yunfei) {
        this.yunfei = yunfei;
    }
}
