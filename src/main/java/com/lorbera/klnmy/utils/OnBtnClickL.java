/*
 * One-method callback interface taking no arguments and returning nothing.
 */
package com.lorbera.klnmy.utils;

/**
 * 按钮点击回调
 */
public interface OnBtnClickL {
	void onBtnClick();
}
