package com.lorbera.klnmy.api.data.chat;

/**
 * A sale post; status 0 means the user may not change it, deleted 1 that it was removed.
 */
public class SALELIST {
    public String id;
    public String title;
    public String content;
    public String sale_type;
    public String type_code;
    public String price;
    public String unit;
    public String linkUser;
    public String linkPhone;
    public String addressDetails;
    public String provience;
    public String city;
    public String district;
    public String lon;
    public String lat;
    public String imgUrl;
    public int status;
    public int deleted;
}
