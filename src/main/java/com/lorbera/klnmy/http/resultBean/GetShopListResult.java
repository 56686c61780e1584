package com.lorbera.klnmy.http.resultBean;

/**
 * A good of a seller; spec_array is the JSON of its specification.
 */
public class GetShopListResult {
    private String goods_id;
    private String img;
    private String name;
    private String sell_price;
    private String jidi_name;
    private String is_del;
    private String spec_array;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public String getJidi_name() {
        return jidi_name;
    }

    public void setJidi_name(String jidi_name) {
        this.jidi_name = jidi_name;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getSpec_array() {
        return spec_array;
    }

    public void setSpec_array(String spec_array) {
        this.spec_array = spec_array;
    }
}
