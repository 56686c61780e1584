/*
 * Province row model holding a numeric id and a name.
 */
package com.lorbera.klnmy.view.addressselector.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Province extends BaseModel {

	public int id;

	public String name;

}
