package com.lorbera.klnmy.http.requestBean;

/**
 * A new good of a seller (mall goods_update).
 */
public class ShopSendRequest {
    private String shopName;
    private String cropId;
    private String cropName;
    private String jidi_name;
    private String time;
    private String imgUrl;
    private String price;
    private String kucun;
    private String seller_id;
    private String guigeId;
    private String guigeTip;
    private String guigeType;
    private String guigeValue;
    private String guigeName;
    private String province;
    private String city;
    private String district;
    private String lat;
    private String lon;
    private String fenleiId;
    private String fenleiName;
    private String yunfei;
    private String address;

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

    public String getJidi_name() {
        return jidi_name;
    }

    public void setJidi_name(String jidi_name) {
        this.jidi_name = jidi_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
