/*
 * Stand-in for DBFlow's BaseModel, written for this project: the base of the address models;
 * they are plain field holders, read and written through their ModelAdapter.
 */
package com.raizlabs.android.dbflow.structure;

public class BaseModel {
}
