/*
 * Turns Unix timestamps given in seconds into short display strings relative to the device's
 * current day. The year, month, day and yesterday words come from app resources. Both methods move
 * one boundary calendar backward from now, through today's midnight, yesterday's midnight and the
 * start of that year, and use the format of the first boundary the time falls after. The chat
 * variant also appends the clock time.
 */
package com.lorbera.klnmy.utils;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 转换时间
 */

public class TimeUtil {


    /**
     * Holds only static helpers; the private constructor stops anyone creating an instance.
     */
    private TimeUtil() {
    }

    public static String getTimeStr(long second) {
        String simpleDateFormat;
        // Zero is treated as no time at all and shows as an empty string.
        if (second == 0) {
            return "";
        }
        //独立个对象
        Calendar calendar = Calendar.getInstance();
        //需要的输出
        calendar.setTimeInMillis(second * 1000);
        // Seconds are multiplied by 1000 because Calendar works in milliseconds.
        Date date = calendar.getTime();

        Calendar ccalendar = Calendar.getInstance();
        // The boundary keeps the current seconds and milliseconds. Only times after today's 23:59
        // minute, which in practice means later days, get the full year-month-day form.
        ccalendar.set(Calendar.HOUR_OF_DAY, 23);
        ccalendar.set(Calendar.MINUTE, 59);
        if (ccalendar.before(calendar)) {
            //判断日期是否在当天的23：59以后
            //显示具体日期，年月日
            simpleDateFormat =
                    new SimpleDateFormat("yyyy" +
                            FarmingApp.getAppContext().getResources().getString(R.string.time_year)
                                    + "MM" +
                            FarmingApp.getAppContext().getResources().getString(R.string.time_month)
                                    + "dd" +
                            FarmingApp.getAppContext().getResources().getString(R.string.time_day)
                    ).format(date);
        } else {
            //重置成今天的00:00:00
            ccalendar.set(Calendar.HOUR_OF_DAY, 0);
            ccalendar.set(Calendar.MINUTE, 0);
            // Seconds and milliseconds must also be cleared. Otherwise the boundary would keep the
            // current seconds, and a time early in today's first minute would count as yesterday.
            ccalendar.set(Calendar.SECOND, 0);
            ccalendar.set(Calendar.MILLISECOND, 0);
            // The comparison is strict, so a time exactly at today's midnight falls through to
            // yesterday. If now is 10:30, a time at 08:15 today passes this check and shows as
            // 08:15.
            if (ccalendar.before(calendar)) {
                //时间在今天0点到23:59直接，判断为今天，显示时间
                simpleDateFormat = new SimpleDateFormat("HH:mm").format(date);
            } else {
                //开始判断昨天的要显示的
                ccalendar.add(Calendar.DATE, -1);
                // After the step back one day, the boundary is yesterday's midnight, so any time
                // since then shows the yesterday word alone.
                if (ccalendar.before(calendar)) {
                    simpleDateFormat =
                            FarmingApp.getAppContext().getResources().getString(R.string.time_yesterday);
                } else {
                    //重设为年初、
                    ccalendar.set(Calendar.DAY_OF_MONTH, 1);
                    // The boundary becomes 1 January of yesterday's year. On the first day of a
                    // year, yesterday lies in the previous year, so dates from that previous year
                    // still show as month and day.
                    ccalendar.set(Calendar.MONTH, Calendar.JANUARY);
                    if (ccalendar.before(calendar)) {
                        simpleDateFormat = new SimpleDateFormat("M" +
                                FarmingApp.getAppContext().getResources().getString(R.string.time_month)
                                + "d" +
                                FarmingApp.getAppContext().getResources().getString(R.string.time_day)
                        )
                                .format(date);
                    } else {
                        // Anything before the start of that year keeps the full year-month-day
                        // form.
                        simpleDateFormat =
                                new SimpleDateFormat("yyyy" +
                                        FarmingApp.getAppContext().getResources().getString(R.string.time_year)
                                                + "MM" +
                                        FarmingApp.getAppContext().getResources().getString(R.string.time_month)
                                                + "dd" +
                                        FarmingApp.getAppContext().getResources().getString(R.string.time_day)
                                ).format(date);
                    }
                }
            }
        }
        return simpleDateFormat;
    }

    /**
     *  获取原来聊天界面时间样式
     */
    public static String getChatTimeStr(long second) {
        String simpleDateFormat;
        if (second == 0) {
            return "";
        }
        //独立个对象
        Calendar calendar = Calendar.getInstance();
        //需要的输出
        calendar.setTimeInMillis(second * 1000);
        Date date = calendar.getTime();

        Calendar ccalendar = Calendar.getInstance();
        // Unlike getTimeStr, this compares against the current moment. Any future timestamp, even
        // later today, gets the full date without a clock time.
        if (ccalendar.before(calendar)) {
            //判断日期是否在当前时间以后
            //显示具体日期，年月日
            simpleDateFormat =
                    new SimpleDateFormat("yyyy" +
                            FarmingApp.getAppContext().getResources().getString(R.string.time_year)
                                    + "MM" +
                            FarmingApp.getAppContext().getResources().getString(R.string.time_month)
                                    + "dd" +
                            FarmingApp.getAppContext().getResources().getString(R.string.time_day)
                    ).format(date);
        } else {
            //重置成今天的00:00:00
            ccalendar.set(Calendar.HOUR_OF_DAY, 0);
            ccalendar.set(Calendar.MINUTE, 0);
            ccalendar.set(Calendar.SECOND, 0);
            ccalendar.set(Calendar.MILLISECOND, 0);
            if (ccalendar.before(calendar)) {
                //时间在今天0点到当前时间之间，判断为今天，显示时间
                simpleDateFormat = new SimpleDateFormat("HH:mm").format(date);
            } else {
                //开始判断昨天的要显示的
                ccalendar.add(Calendar.DATE, -1);
                // In the chat style, yesterday is followed by a space and the HH:mm clock time.
                if (ccalendar.before(calendar)) {
                    simpleDateFormat =
                            FarmingApp.getAppContext().getResources().getString(R.string.time_yesterday)
                            +" " +
                            new SimpleDateFormat("HH:mm").format(date);
                } else {
                    //重设为年初、
                    ccalendar.set(Calendar.DAY_OF_MONTH, 1);
                    ccalendar.set(Calendar.MONTH, Calendar.JANUARY);
                    // Times in the current year show month and day followed by HH:mm, with no
                    // year.
                    if (ccalendar.before(calendar)) {
                        simpleDateFormat = new SimpleDateFormat("M" +
                                FarmingApp.getAppContext().getResources().getString(R.string.time_month)
                                + "d" +
                                FarmingApp.getAppContext().getResources().getString(R.string.time_day)
                                +" " +
                                "HH:mm"
                        )
                                .format(date);
                    } else {
                        // Older times show the full year-month-day form plus HH:mm.
                        simpleDateFormat =
                                new SimpleDateFormat("yyyy" +
                                        FarmingApp.getAppContext().getResources().getString(R.string.time_year)
                                                + "MM" +
                                        FarmingApp.getAppContext().getResources().getString(R.string.time_month)
                                                + "dd" +
                                        FarmingApp.getAppContext().getResources().getString(R.string.time_day)+
                                        " " +
                                        "HH:mm"
                                ).format(date);
                    }
                }
            }
        }
        return simpleDateFormat;
    }

}
