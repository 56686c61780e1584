package com.lorbera.klnmy.http.requestBean;

/**
 * One page of a seller's goods with sort, category and base filters.
 */
public class GetShopListRequest {
    private String page;
    private String sum;
    private String phone;
    private String paixu;
    private String typeId;
    private String jidiId;
    private String jidiName;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPaixu() {
        return paixu;
    }

    public void setPaixu(String paixu) {
        this.paixu = paixu;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getJidiId() {
        return jidiId;
    }

    public void setJidiId(String jidiId) {
        this.jidiId = jidiId;
    }

    public String getJidiName() {
        return jidiName;
    }

    public void setJidiName(String jidiName) {
        this.jidiName = jidiName;
    }
}
