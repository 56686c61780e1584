/*
 * County row model: id, owning city_id and name, mapped by County_Table.
 */
package com.lorbera.klnmy.view.addressselector.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class County extends BaseModel {

	public int id;

	public int city_id;

	public String name;

}
