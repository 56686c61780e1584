package com.tencent.liteav.lyhy.common.http.resultBean;

/**
 * 电视盒子绑定的用户（tvlogin）。
 */
public class TvLoginResult {
    private String user_id;
    private String name;
    private String tel;
    private String imgurl;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
