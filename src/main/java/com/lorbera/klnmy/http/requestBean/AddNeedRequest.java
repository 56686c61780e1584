package com.lorbera.klnmy.http.requestBean;

/**
 * A new need of the social-service market (3333 add_need).
 */
public class AddNeedRequest {
    private String key;
    private String name;
    private String sell_price;
    private String store_num;
    private String unit;
    private String lon;
    private String lat;
    private String province;
    private String city;
    private String district;
    private String cropid;
    private String cropnanme;
    private String imgList;
    private String is_delivery_fee;
    private String content;
    private String tel;
    private String user_name;
    private String service_time1;
    private String service_time2;
    private String distance;
    private String commitment;
    private String appid;
    private String service_type;
    private String address;
    private String mobile;
    private String crop_code0;
    private String crop_name0;
    private String county;
    private String street;
    private String village;

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getStore_num() {
        return store_num;
    }

    public void setStore_num(String store_num) {
        this.store_num = store_num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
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

    public String getCropid() {
        return cropid;
    }

    public void setCropid(String cropid) {
        this.cropid = cropid;
    }

    public String getCropnanme() {
        return cropnanme;
    }

    public void setCropnanme(String cropnanme) {
        this.cropnanme = cropnanme;
    }

    public String getImgList() {
        return imgList;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public String getIs_delivery_fee() {
        return is_delivery_fee;
    }

    public void setIs_delivery_fee(String is_delivery_fee) {
        this.is_delivery_fee = is_delivery_fee;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getService_time1() {
        return service_time1;
    }

    public void setService_time1(String service_time1) {
        this.service_time1 = service_time1;
    }

    public String getService_time2() {
        return service_time2;
    }

    public void setService_time2(String service_time2) {
        this.service_time2 = service_time2;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCommitment() {
        return commitment;
    }

    public void setCommitment(String commitment) {
        this.commitment = commitment;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCrop_code0() {
        return crop_code0;
    }

    public void setCrop_code0(String crop_code0) {
        this.crop_code0 = crop_code0;
    }

    public String getCrop_name0() {
        return crop_name0;
    }

    public void setCrop_name0(String crop_name0) {
        this.crop_name0 = crop_name0;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }
}
