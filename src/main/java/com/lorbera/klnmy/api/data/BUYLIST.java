package com.lorbera.klnmy.api.data;

/**
 * A purchase or need post; status 0 means the user may not change it, deleted 1 that it was removed.
 */
public class BUYLIST {
    public String id;
    public String title;
    public String content;
    public String buy_type;
    public String type_code;
    public String price;
    public String unit;
    public String link_name;
    public String link_phone;
    public String address_details;
    public String provience;
    public String city;
    public String district;
    public String lon;
    public String lat;
    public String img_url;
    public int status;
    public int deleted;
}
