package com.lorbera.klnmy.http.resultBean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A district of a city.
 */
public class GetDistrictResultBean implements IPickerViewData {
    private String id;
    private String name;
    private String cityid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
