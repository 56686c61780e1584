/*
 * Name and version constants for a database called area, version 1.
 */
package com.lorbera.klnmy.view.addressselector.global;

public class Database  {
	public static final String NAME = "area";
	public static final int VERSION = 1;
}
