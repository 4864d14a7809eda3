/*
 * Converts between yyyy-MM-dd or yyyy-MM-dd HH:mm:ss strings, millisecond timestamps and Date
 * objects, and formats durations and relative ages. Each method builds its own SimpleDateFormat in
 * the device's default time zone, so no formatter is shared between calls. Most parse failures are
 * caught and turned into 0, the unchanged input or today's date instead of being thrown.
 */
package com.hp.hpzx.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间工具类
 */
public class DateUtils {

    /**
     * 将字符串转为日期
     */
    public static Date stringToDate(String dateString) {
        DateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dateFmt.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //返回Java SQL 日期（yyyy-mm-dd）
        return java.sql.Date.valueOf(dateString);
    }

    // 计算两个时间差，返回的是的天数
    // date1 - date2 的结果
    public static long getDays(String date1, String date2) {
        // Null, empty or unparsable input yields 0 days rather than an error.
        if (date1 == null || date1.equals(""))
            return 0;
        if (date2 == null || date2.equals(""))
            return 0;
        // 转换为标准时间
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date date = null;
        java.util.Date mydate = null;
        try {
            date = myFormatter.parse(date1);
            mydate = myFormatter.parse(date2);
        } catch (Exception e) {
            return 0;
        }
        // Integer division drops any partial day toward zero, so a 36-hour gap gives 1 and a gap
        // of minus 36 hours gives -1.
        long day = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
        return day;
    }

    public static String getStringDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }


    // 计算两个时间差，返回的是的天数
    // date1 - date2 的结果
    public static long getDays(Date date1, Date date2) {
        // Same truncating division as the string version, so partial days are dropped.
        long day = (date1.getTime() - date2.getTime()) / (24 * 60 * 60 * 1000);
        return day;
    }

    /**
     * 两个long的日期是否在同一天
     */
    public static boolean isSameDay(long date1, long date2) {
        String day1 = longToDate(date1);
        String day2 = longToDate(date2);
        if(TextUtils.isEmpty(day1) || TextUtils.isEmpty(day1)){
            return false;
        }
        try{
            // Only the yyyy-MM-dd part of each formatted timestamp is compared, so two times fall
            // on the same day in the default time zone.
            day1 = day1.substring(0, 10);
            day2 = day2.substring(0, 10);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (day1.equals(day2)) {
            return true;
        }
        return false;
    }

    /**
     * 将日期转为毫秒
     */
    public static long dateToLong(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeStart = 0;
        try {
            // On a parse failure the method returns 0 instead of throwing.
            timeStart = sdf.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStart;
    }


    /**
     * 将时间戳转为日期的再拼接
     */
    public static String longToDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sd.format(date);
    }

    public static String getDayDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        return sd.format(date);
    }

    public static String getDayDate(String time) {
        if(!TextUtils.isEmpty(time)){
            try{
                // Keeps the yyyy-MM-dd prefix; a string shorter than 10 characters makes substring
                // throw, which is caught, and the input comes back unchanged.
                time = time.substring(0,10);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return time;
    }

    /**
     * 将时间戳转为时间格式再拼接
     */
    public static String getTime(long time) {
        // Milliseconds below a second are dropped and hours are not wrapped at 24; 3,725,000 ms
        // gives s=3725, so 1小时2分5秒.
        long s = time / 1000;
        int miao = (int) (s % 60);
        int fen = (int) ((s / 60) % 60);
        int shi = (int) (s / 60 / 60);
        return shi + "小时" + fen + "分" + miao + "秒";
    }

    /**
     * 将时间戳转为时间格式再拼接
     */
    public static String getSimpleTime(long time) {
        long s = time / 1000;
        int miao = (int) (s % 60);
        int fen = (int) ((s / 60) % 60);
        int shi = (int) (s / 60 / 60);

        String shiStr = shi + "";
        String fenStr = fen + "";
        String miaoStr = miao + "";
        // Each part is zero-padded to two digits, so 3,725,000 ms gives 01:02:05; hours of 100 or
        // more keep all their digits.
        if(miao < 10){
            miaoStr = "0" + miao;
        }
        if(fen < 10){
            fenStr = "0" + fen;
        }
        if(shi < 10){
            shiStr = "0" + shi;
        }

        return shiStr + ":" + fenStr + ":" + miaoStr;
    }

    /**
     * 将时间戳转为时间格式再拼接
     */
    public static String longToSimpleTime(long time) {
        Date d = new Date(time);
        // Formats the clock time of an absolute timestamp in the default zone, not a duration.
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
        return f.format(d);
    }

    /**
     * 将日期转为年月日，日期的字段是时间戳格式 毫秒
     */

    public static String longToDateDay(Long time) {
        // Unboxing a null Long here throws NullPointerException.
        Date date = new Date(time);
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        return sd.format(date);
    }

    /**
     * 将时间转成几小时前
     */
    public static String dateFormat(String inputDate){
        String result;
        try {
            long old = 0;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // A space marks a yyyy-MM-dd HH:mm:ss string; anything else is read as Unix seconds
            // and scaled to milliseconds.
            if(inputDate.contains(" ")){
                old = sdf.parse(inputDate).getTime();
            }else{
                old = Long.parseLong(inputDate) *1000;
            }

            long now = new Date().getTime();
            // Whole hours elapsed, truncated; a time 5.5 hours ago gives 5.
            long cha = (now - old)/(1000*60*60);
            // Ages from 1 to 23 hours give, for example, 5小时前.
            if (cha > 0 && cha>=1 && cha<24){
                result = cha + "";
                if(result.indexOf(".") >0){
                    result = result.substring(0,result.indexOf(".")) +"小时前";
                }else{
                    result = result +"小时前";
                }
            }else{
                // Under an hour, whole minutes are shown, and under one minute, such as 30 seconds
                // ago, gives 刚刚.
                if ((now - old)>0 && (now-old) < (1000*60*60)){
                    result = (now-old)/(1000*60) + "";
                    if(result.equals("0")){
                        result = "刚刚";
                    }else{
                        if(result.indexOf(".") >0){
                            result = result.substring(0,result.indexOf(".")) +"分钟前";
                        }else{
                            result = result +"分钟前";
                        }
                    }
                }else{
                    // Ages of 24 hours or more and future times show only the date of the input.
                    result = new SimpleDateFormat("yyyy-MM-dd").format(new Date(old));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any failure, such as a null, unparsable or non-numeric string, shows today's date.
            result = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }
        return result;
    }

}
