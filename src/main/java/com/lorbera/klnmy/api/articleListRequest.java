package com.lorbera.klnmy.api;

/**
 * One page of articles of a type (ArticleService/API_getArticleListNew).
 */
public class articleListRequest {
    public String info_from;
    public String type_code;
    public String type;
    public String provience;
    public String city;
    public String district;
    public double lon;
    public double lat;
    public int page;
    public String sort;
    public String sum;
    public String subsum;
    public String this_app;
}
