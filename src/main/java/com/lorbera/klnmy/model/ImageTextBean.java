package com.lorbera.klnmy.model;

/**
 * A prize record of the lucky wheel: record id, winner's phone, prize (prizeId, the text shown),
 * time, state ("0" to collect, "1" collected, "2" exchanged) and prize kind (address: XNJP_CODE,
 * SWJP_CODE, JFJP_CODE, ...).
 */
public class ImageTextBean {

    private String id;
    private String phone;
    private String prizeId;
    private String createTime;
    private String status;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
