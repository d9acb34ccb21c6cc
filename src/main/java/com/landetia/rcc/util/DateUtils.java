/*
 * Static helpers that format Date values, second-based timestamps, the current time and day
 * offsets, all through formatDate, and that parse date strings back with a pattern. Each call
 * creates its own SimpleDateFormat in the default locale, so no formatter is shared between
 * threads.
 */
package com.landetia.rcc.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具类
 */
public class DateUtils {

    /**
     * 按格式输出日期
     */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 按格式输出时间戳（单位：秒）
     */
    public static String formatSeconds(long seconds, String pattern) {
        // Seconds are widened to milliseconds in long arithmetic; for example, 90 becomes 90000 ms
        // after the epoch.
        return formatDate(new Date(seconds * 1000L), pattern);
    }

    /**
     * 按格式输出当前时间
     */
    public static String formatNow(String pattern) {
        return formatDate(new Date(), pattern);
    }

    /**
     * 按格式输出距今 days 天的时间
     */
    public static String formatDaysOffset(int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // A negative days value moves backwards, and the calendar rolls the month and year as
        // needed.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatDate(calendar.getTime(), pattern);
    }

    /**
     * 把 fromPattern 格式的日期字符串转换为 toPattern 格式，无法解析时返回空串
     */
    public static String convertFormat(String fromPattern, String toPattern, String date) {
        if (date == null) {
            return "";
        }
        try {
            return formatDate(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date), toPattern);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 把日期字符串解析为毫秒数，无法解析时返回 0
     */
    public static long parseToMillis(String date, String pattern) {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 某年某月（1-12）的天数
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months start at 0, so month 2 becomes 1 here. clear() first drops the current
        // time fields, leaving only year, month and day 1 set. February of a leap year gives 29.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
