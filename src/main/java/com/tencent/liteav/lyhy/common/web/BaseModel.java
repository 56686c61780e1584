/*
 * Empty base class whose only member is a no-argument constructor that just calls Object's.
 */
package com.tencent.liteav.lyhy.common.web;

public class BaseModel {

	public BaseModel() {
		super();
	}

}
