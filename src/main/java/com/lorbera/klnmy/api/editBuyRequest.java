package com.lorbera.klnmy.api;

/**
 * A changed purchase or sale post (PriceService/API_modifyBuyInfo, SaleService/API_modifySaleInfo); img_url is comma-joined.
 */
public class editBuyRequest {
    public String id;
    public String info_from;
    public String title;
    public String type_code;
    public String provience;
    public String city;
    public String district;
    public String content;
    public String price;
    public String unit;
    public String link_name;
    public String link_phone;
    public double lon;
    public double lat;
    public String address_details;
    public String img_url;
    public String phone;
    public String source;
}
