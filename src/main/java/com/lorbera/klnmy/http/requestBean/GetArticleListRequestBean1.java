package com.lorbera.klnmy.http.requestBean;

/**
 * One page of articles (ArticleService/API_getArticleListNew).
 */
public class GetArticleListRequestBean1 {
    private String city;
    private String district;
    private String provience;
    private String info_from;
    private String page;
    private String type;
    private String sort;
    private String subsum;
    private String sum;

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

    public String getProvience() {
        return provience;
    }

    public void setProvience(String provience) {
        this.provience = provience;
    }

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSubsum() {
        return subsum;
    }

    public void setSubsum(String subsum) {
        this.subsum = subsum;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
