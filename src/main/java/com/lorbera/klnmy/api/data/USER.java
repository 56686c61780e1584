package com.lorbera.klnmy.api.data;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONObject;

/**
 * The logged-in user's profile, kept as a row of the local table USER (one per user id).
 */
@Table(name = "USER")
public class USER extends Model {

    @Column(name = "USER_id", unique = true)
    public String id;

    @Column(name = "username")
    public String username;

    @Column(name = "nickname")
    public String nickname;

    @Column(name = "avatar")
    public String avatar;

    /** 0 male, 1 female. */
    @Column(name = "gender")
    public int gender;

    @Column(name = "district")
    public String district;

    @Column(name = "coupon")
    public int coupon;

    /** Days signed in, as text. */
    @Column(name = "signnum")
    public String signnum;

    /** Fills the fields from a profile reply object (missing keys give "" or 0). */
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        id = jsonObject.optString("id");
        username = jsonObject.optString("username");
        nickname = jsonObject.optString("nickname");
        avatar = jsonObject.optString("avatar");
        gender = jsonObject.optInt("gender");
        district = jsonObject.optString("district");
        coupon = jsonObject.optInt("coupon");
        signnum = jsonObject.optString("signnum");
    }
}
