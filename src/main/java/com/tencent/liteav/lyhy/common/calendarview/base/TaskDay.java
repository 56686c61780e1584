package com.tencent.liteav.lyhy.common.calendarview.base;

/**
 * 有会议的一天，date 为 "yyyy-MM-dd"。
 */
public class TaskDay {
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
