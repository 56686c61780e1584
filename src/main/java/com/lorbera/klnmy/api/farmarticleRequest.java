package com.lorbera.klnmy.api;

/**
 * One page of short farm videos of a crop and growth stage ("new" crop = all), sorted by 0 collections, 1 views, 2 time (ArticleService/API_getSanFenVideoList).
 */
public class farmarticleRequest {
    public String info_from;
    public String crop_type;
    public String cycle_type;
    public int page;
    public int sort;
    public String provice;
    public String city;
}
