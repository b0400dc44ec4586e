/*
 * Converts between time strings, Date objects and epoch milliseconds, using a new SimpleDateFormat
 * in the default locale and time zone for each call. secondsToString chains stringToLong, which
 * goes through stringToDate and dateToLong, with longToString. getDatePoor formats a difference
 * given in seconds as minutes and seconds.
 */
package com.lordenia.zy.simonhome.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * 把数字按分钟解析，再格式化为 HH:mm
     */

    public static String secondsToString(int s) {
        long msecond = 0;
        // The number is parsed as minutes by the lenient default parser, so 90 becomes 01:30 on
        // the epoch day. Parsing and formatting use the same zone, so the zone offset cancels out,
        // and values of a day or more wrap around.
        msecond = stringToLong(s + "", "mm");
        return longToString(msecond);
    }

    /**
     * 将long时间格式转换成String 格式的时间
     *
     * @param time
     * @return
     */
    public static String longToString(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(time));
    }

    /**
     * 将字符串转为时间戳
     *
     * @param strTime
     * @param formatType
     * @return
     */
    public static long stringToLong(String strTime, String formatType) {
        Date date = stringToDate(strTime, formatType); // String类型转成date类型
        // A failed parse leaves stringToDate returning null, and that is reported here as 0.
        if (date == null) {
            return 0;
        } else {
            return dateToLong(date); // date类型转成long类型
        }
    }

    /**
     * 将字符串转为日期
     *
     * @param strTime
     * @param formatType
     * @return
     */
    public static Date stringToDate(String strTime, String formatType) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 格式化时间
     *
     * @param data
     * @param formatType
     * @return
     */
    public static String dateToString(Date data, String formatType) {
        return new SimpleDateFormat(formatType).format(data);
    }

    /**
     * 将时间戳转为日期
     */

    public static Date longToDate(long currentTime, String formatType)
            throws ParseException {
        // Formatting and then reparsing drops every field the pattern lacks; e.g. "yyyy-MM-dd"
        // truncates the time to the start of that day.
        Date dateOld = new Date(currentTime); // 根据long类型的毫秒数生命一个date类型的时间
        String sDateTime = dateToString(dateOld, formatType); // 把date类型的时间转换为string
        return stringToDate(sDateTime, formatType); // 把String类型转换为Date类型
    }

    /**
     * 把时间日期转成时间戳
     */
    public static long dateToLong(Date date) {
        return date.getTime();
    }


    /**
     * 计算两个时间（秒）之差，返回 分:秒 格式（不含小时）
     *
     * @param endDate
     * @param nowDate
     * @return
     */
    public static String getDatePoor(long endDate, long nowDate) {

        // Both inputs are seconds scaled to milliseconds; e.g. 3725 and 0 give 3725000 ms, then
        // 125000/60000 = 2 minutes and 5000/1000 = 5 seconds, so the result is "02:05" and the
        // hour is discarded.
        long diff = endDate * 1000 - nowDate * 1000;
        long day = diff % (1000 * 60 * 60 * 24);

        long hour = day % (1000 * 60 * 60);
        long min = diff % ( 1000 * 60 * 60) / (1000 * 60);
        long s = hour % ( 60*1000)/ 1000;
        Log.i("TimeUtils","分"+min+"秒"+s);
        String t = "";
        if (min < 10) {
            t = t + "0" + min;
        } else {
            t = t + min;
        }
        t = t + ":";
        if (s < 10) {
            t = t + "0" + s;
        } else {
            t = t + s;
        }
        return t;

    }

}
