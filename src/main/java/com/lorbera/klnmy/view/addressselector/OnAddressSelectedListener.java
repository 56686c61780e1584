/*
 * Callback taking a province, city and county model together as one selected address.
 */
package com.lorbera.klnmy.view.addressselector;

import com.lorbera.klnmy.view.addressselector.model.City;
import com.lorbera.klnmy.view.addressselector.model.County;
import com.lorbera.klnmy.view.addressselector.model.Province;

public interface OnAddressSelectedListener {

    void onAddressSelected(Province province, City city, County county);

}
