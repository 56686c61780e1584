/*
 * Stand-in for phychan mylibrary's StringUtils, written for this project (the library is not
 * served here): the two text checks the app calls.
 */
package com.phychan.mylibrary.util;

public class StringUtils {

    /** The text without its Chinese characters, e.g. "高温 16℃" gives "16℃". */
    public static String cleanChineseForString(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\u4e00-\\u9fa5]", "").trim();
    }

    /** A non-negative amount with at most two decimals, e.g. "12", "0.5", "3.25"; not "01" or "1.234". */
    public static boolean isMoneyNumber(String text) {
        return text != null && text.matches("(0|[1-9]\\d*)(\\.\\d{1,2})?");
    }
}
