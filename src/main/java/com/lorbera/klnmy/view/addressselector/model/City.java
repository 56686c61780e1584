/*
 * City row model: id, owning province_id and name, mapped by City_Table.
 */
package com.lorbera.klnmy.view.addressselector.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class City extends BaseModel {

	public int id;
	public int province_id;
	public String name;

}
