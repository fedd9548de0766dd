/*
 * Turns date strings into epoch milliseconds, using either a default year-month-day, 24-hour time
 * to seconds pattern or a format the caller supplies.
 */
package com.solrafen.commons.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期相关工具类
 *
 */

@SuppressLint("SimpleDateFormat")
public class DateUtil {

    /**
     * 获取时间字符串指定格式的时间戳
     *
     * @param date 日期字符串
     * @return 日期格式化后的时间戳
     */
    public static long getDateMills(String date) {
        // A new format is built on every call, so callers of this overload never share one
        // SimpleDateFormat instance.
        return getDateMills(date, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * 获取时间字符串指定格式的时间戳
     *
     * @param date            日期字符串
     * @param simpleDateFormat 指定的日期格式
     * @return 日期格式化后的时间戳
     */
    public static long getDateMills(String date, SimpleDateFormat simpleDateFormat) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first means that a failed parse leaves the epoch start, taken as local midnight
        // in the default time zone, rather than the current time.
        calendar.clear();
        try {
            calendar.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            // Parse errors are only printed, so the caller still gets a value and no exception.
            e.printStackTrace();
        }
        return calendar.getTimeInMillis();
    }

}
