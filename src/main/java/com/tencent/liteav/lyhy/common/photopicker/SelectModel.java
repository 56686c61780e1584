package com.tencent.liteav.lyhy.common.photopicker;

/**
 * 选图方式：单选或多选。toString 给出 PhotoPickerActivity 读取的数字。
 */
public enum SelectModel {
    SINGLE, MULTI;

    @Override
    public String toString() {
        return String.valueOf(ordinal());
    }
}
