package com.lorbera.klnmy.view.calendarlist;

import java.util.Date;

/**
 * One cell of the calendar list: a month title (monthStr, no date), a day (date and day text) or
 * an empty cell before the first day of a month (no date). itemState marks the chosen range.
 */
public class DateBean {

    public static final int ITEM_TYPE_DAY = 1;
    public static final int ITEM_TYPE_MONTH = 2;

    public static final int ITEM_STATE_NORMAL = 0;
    public static final int ITEM_STATE_BEGIN_DATE = 1;
    public static final int ITEM_STATE_END_DATE = 2;
    public static final int ITEM_STATE_SELECTED = 3;

    private int itemType = ITEM_TYPE_DAY;
    private int itemState = ITEM_STATE_NORMAL;
    private Date date;
    private String day;
    private String monthStr;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemState() {
        return itemState;
    }

    public void setItemState(int itemState) {
        this.itemState = itemState;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonthStr() {
        return monthStr;
    }

    public void setMonthStr(String monthStr) {
        this.monthStr = monthStr;
    }
}
