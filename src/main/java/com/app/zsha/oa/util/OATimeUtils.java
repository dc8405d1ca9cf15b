/*
 * Static helpers that turn timestamps and date strings into display text, and that compare or
 * shift clock times, using SimpleDateFormat and Calendar in the default time zone. Each call
 * builds its own formatter, so no state is shared between calls. Most parsing methods catch
 * ParseException and return a fallback ("", 0, false or null entries) instead of throwing. The
 * HH:mm helpers parse times with no date part, so their results only compare and subtract
 * correctly against other times parsed the same way.
 */
package com.app.zsha.oa.util;

import android.text.TextUtils;
import android.util.Log;

import com.app.zsha.utils.NumberUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OATimeUtils {
    /**
     * SimpleDateFormat pattern strings, passed as the format argument to the methods below.
     */
    public static final String TEMPLATE_TIME = "HH:mm";
    public static final String TEMPLATE_DATE_STR = "yyyyMMdd";
    public static final String TEMPLATE_DATE_DAY = "dd";
    public static final String TEMPLATE_DATE_STR_MONTH = "yyyyMM";
    public static final String TEMPLATE_DATE_STR_MONTH_DOT = "yyyy.MM";
    public static final String TEMPLATE_DATE_MONTH = "MM";
    public static final String TEMPLATE_DATE_YEAR = "yyyy";
    public static final String TEMPLATE_DATE_YEAR_MONTH_TIME = "yyyy年MM月";
    public static final String TEMPLATE_DATE_YEAR_MONTH_TIME2 = "yyyy-MM";
    public static final String TEMPLATE_DATE_YEAR_MONTH_TIME3 = "yyyy-M";
    public static final String TEMPLATE_DATE_DAY_TIME = "HH:mm:ss";
    public static final String TEMPLATE_DATE_TIME = "yyyyMMdd HH:mm";
    public static final String TEMPLATE_DATE_DASH = "yyyy-MM-dd";
    public static final String TEMPLATE_DATE_DASH2 = "yyyy-M-d";
    public static final String TEMPLATE_DATE_DASH_TIME = "yyyy-MM-dd HH:mm";
    public static final String TEMPLATE_DATE_DASH_TIME_ALL = "yyyy-MM-dd HH:mm:ss";
    public static final String TEMPLATE_DATE_DASH_CH_TIME = "yyyy年MM月dd日 HH:mm";
    public static final String TEMPLATE_DATE_DOT = "yyyy.MM.dd";
    public static final String TEMPLATE_DATE_DOT_TIME = "yyyy.MM.dd HH:mm";
    public static final String TEMPLATE_DATE_CH = "yyyy年MM月dd日";
    public static final String TEMPLATE_DATE_CH_TIME = "yyyy年MM月dd日 HH:mm";
    public static final String TEMPLATE_MONTH_DAY = "MM/dd";
    public static final String TEMPLATE_MONTH_DAY_HOUR = "MM/dd HH:mm";

    /**
     * time is in milliseconds; getTime3 is the variant that takes seconds.
     */
    public static String getTime(long time, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        return formatter.format(time);
    }

    /**
     * 获取当前时间
     */
    public static String getCurrentTime() {
        // Formats today as yyyy-MM-dd in the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat(TEMPLATE_DATE_DASH, Locale.getDefault());
        return formatter.format(new Date());
    }

    public static String getCurrentTime(String format) {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(currentTime);
    }

    /**
     * 获取当前时间戳
     */
    public static Long getCurrentTimeStamp() {
        // Returns seconds, not milliseconds, with the remainder dropped by integer division.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Takes seconds and multiplies by 1000; zero or negative values give "".
     */
    public static String getTime3(long time, String format) {
        if (time <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        return formatter.format(time * 1000l);
    }

    public static String getTime2(String time, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());

        // time must be a decimal count of milliseconds; Long.valueOf throws NumberFormatException
        // for anything else, including "" or null.
        return formatter.format((Long.valueOf(time)));
    }

    /**
     * A time of digits (seconds or milliseconds) in the format, any other text as it came, null as "".
     */
    public static String getTimeOrText(String time, String format) {
        // "0" passes the digit test, but getTime then turns it into "".
        return time == null ? "" : time.matches("\\d+") ? getTime(time, format) : time;
    }

    public static String getTime(String time, String format) {
        if (TextUtils.isEmpty(time) || "0".equals(time)) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        Long timeLong;
        // Strings shorter than 13 characters are read as seconds and padded with "000", so "1500"
        // becomes 1500000 ms. Strings of 13 or more are taken as milliseconds.
        if (time.length() < 13) {
            timeLong = Long.valueOf(time + "000");
        } else {
            timeLong = Long.valueOf(time);
        }
        return formatter.format(timeLong);
    }

    /**
     * Parses with oldPattern and formats with newPattern; a null argument, or text that oldPattern
     * cannot parse, yields "".
     */
    public static String resetPattern(String timeStr, String oldPattern, String newPattern) {
        if (timeStr == null || oldPattern == null || newPattern == null) {
            return "";
        }
        SimpleDateFormat oldformatter = new SimpleDateFormat(oldPattern);
        SimpleDateFormat newformatter = new SimpleDateFormat(newPattern);
        Date date = null;
        try {
            date = oldformatter.parse(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return newformatter.format(date);
    }

    /**
     * Returns milliseconds, or 0 when the text does not match the pattern.
     */
    public static long getTimestamp(String timeStr, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return formatter.parse(timeStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 获取指定时间（毫秒）是星期几
     */
    public static String getWeek(long time) {
        String week = null;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);//时
        cal.set(Calendar.MINUTE, 0);//分
        cal.set(Calendar.SECOND, 0);//秒
        cal.set(Calendar.MILLISECOND, 0);//毫秒
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the switch maps each
        // value to a full weekday label. Clearing the time fields above does not change the
        // weekday.
        int wek = cal.get(Calendar.DAY_OF_WEEK);
        switch (wek) {
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;

        }
        return week;
    }

    /**
     * 获取指定时间（毫秒）是周几
     */
    public static String getWeekDay(long time) {
        String week = null;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);//时
        cal.set(Calendar.MINUTE, 0);//分
        cal.set(Calendar.SECOND, 0);//秒
        cal.set(Calendar.MILLISECOND, 0);//毫秒
        // Same mapping as getWeek, but with the short weekday labels.
        int wek = cal.get(Calendar.DAY_OF_WEEK);
        switch (wek) {
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;

        }
        return week;
    }


    /**
     * 两个日期之差的天数（含首尾两天）
     */
    public static String getTimeDifferenceDay(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat(TEMPLATE_DATE_DASH);
        Date timeBegin;
        Date timeEnd;
        try {
            timeBegin = format.parse(startTime);
            timeEnd = format.parse(endTime);
            // Whole days between two yyyy-MM-dd dates, plus one, so the same date gives 1 and
            // consecutive dates give 2. A parse failure returns "".
            long between = (timeEnd.getTime() - timeBegin.getTime()) / (24 * 60 * 60 * 1000) + 1;
            return NumberUtils.format(between);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 两个时间之差的小时数
     */
    public static String getTimeDifferenceHour(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat(TEMPLATE_DATE_DASH_TIME);
        Date timeBegin;
        Date timeEnd;
        String shijian = "";
        try {
            timeBegin = format.parse(startTime);
            timeEnd = format.parse(endTime);

            long between = (timeEnd.getTime() - timeBegin.getTime());


            double but = between;
            // Fractional hours between two yyyy-MM-dd HH:mm times; for example 90 minutes gives
            // 1.5 before NumberUtils.format. A parse failure returns "".
            double tian = but / 3600000.0;
            long xiaoshi = between / (60 * 60 * 1000);

            shijian = xiaoshi + "" + "小时";

            return NumberUtils.format(tian);
        } catch (ParseException e) {
            e.printStackTrace();
            return shijian;
        }

    }


    public static String getTimeDifference(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat(TEMPLATE_DATE_DASH_TIME);
        Date timeBegin;
        Date timeEnd;
        String shijian = "";
        try {
            timeBegin = format.parse(startTime);
            timeEnd = format.parse(endTime);

            long between = (timeEnd.getTime() - timeBegin.getTime());

            // Splits the span into days, leftover hours and leftover minutes; 25 h 30 min gives 1,
            // 1 and 30, and the text "1天1小时30分".
            long day = between / (24 * 60 * 60 * 1000);
            long hour = (between / (60 * 60 * 1000) - day * 24);
            long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
            StringBuilder builder = new StringBuilder();
            // Zero parts are skipped, and integer division keeps every part's sign, so a zero or
            // negative span returns "".
            if (day > 0) {
                builder.append(day).append("天");
            }
            if (hour > 0) {
                builder.append(hour).append("小时");
            }
            if (min > 0) {
                builder.append(min).append("分");
            }
            shijian = builder.toString();
            return shijian;
        } catch (ParseException e) {
            e.printStackTrace();
            return shijian;
        }

    }

    /**
     * Returns {days, leftover hours} as strings; if either time fails to parse, both entries stay
     * null.
     */
    public static String[] getTimeDifferencedayhout(String startTime, String endTime) {
        String[] dayhour = new String[2];
        SimpleDateFormat format = new SimpleDateFormat(TEMPLATE_DATE_DASH_TIME);
        Date timeBegin;
        Date timeEnd;
        try {
            timeBegin = format.parse(startTime);
            timeEnd = format.parse(endTime);

            long between = (timeEnd.getTime() - timeBegin.getTime());
            long day = between / (24 * 60 * 60 * 1000);
            long hour = (between / (60 * 60 * 1000) - day * 24);

            dayhour[0] = String.valueOf(day);
            dayhour[1] = String.valueOf(hour);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dayhour;
    }

    public static boolean isExpireTime(String compareTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long currentTimestamp = null;
        Long compareTimestamp = null;
        try {
            compareTimestamp = format.parse(compareTime).getTime();
            // Round-trips the current time through the pattern to drop milliseconds, so both sides
            // compare at whole-second precision.
            currentTimestamp = format.parse(format.format(System.currentTimeMillis())).getTime();
            // True only when compareTime is strictly earlier than now; an equal or unparsable
            // value gives false.
            if (compareTimestamp - currentTimestamp < 0) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * str1与str2两个时间之间的中间时间   例如str1 00:30 str2 23:30 的中间时间为 12:00
     */
    public static String getCenterTime(String str1, String str2) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String shijian = "";
        try {
            Date timeBegin = format.parse(str1);
            Date timeEnd = format.parse(str2);

            // If str2 is earlier than str1, the span is negative and the result is still the
            // midpoint, so 10:00 and 11:00 give 10:30 in either order.
            long between = (timeEnd.getTime() - timeBegin.getTime());

            long radio = between / 2;

            long finally_time = radio + timeBegin.getTime();


            String Timemm = getTime(finally_time, "HH:mm");
            shijian = Timemm;

            return shijian;
        } catch (ParseException e) {
            e.printStackTrace();
            return shijian;
        }
    }

    /**
     * @param Timeorigin 判断的时间
     * @param star       起始时间
     * @param end        结束时间
     * @return 判断时间的是否在起始时间和结束时间之间
     */
    public static boolean isRegion(String Timeorigin, String star, String end) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date this_time;
        Date star_time;
        Date end_time;
        try {
            this_time = format.parse(Timeorigin);
            star_time = format.parse(star);
            end_time = format.parse(end);
            long between_star = (this_time.getTime() - star_time.getTime());
            long between_end = (end_time.getTime() - this_time.getTime());
            // Both ends are inclusive, so a time equal to star or end counts as inside.
            if (between_star >= 0 && between_end >= 0) {
                return true;
            } else {
                return false;
            }


        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 跨天用 如起始时间18:00 结束时间08:00  时间为次日 08:00
     */
    public static boolean isRegion2(String Timeorigin, String star, String end) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date this_time;
        Date star_time;
        Date end_time;
        try {
            this_time = format.parse(Timeorigin);
            star_time = format.parse(star);
            // Keeps only the HH:mm text after the next-day marker and its space, so it can be
            // parsed.
            if (end.contains("次日")) {
                end = end.split("次日 ")[1];
            }
            end_time = format.parse(end);
            long this_star_time = (star_time.getTime() - end_time.getTime());

            // A start later than the end means the window wraps past midnight, so it is split into
            // start to 23:59 and 00:00 to end. For 18:00 to 08:00, the time 02:00 is accepted
            // through the second range.
            if (this_star_time > 0) {
                return isRegion(Timeorigin, star, "23:59") || isRegion(Timeorigin, "00:00", end);
            } else {
                return isRegion(Timeorigin, star, end);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }


    }

    public static long getTimeDifference2(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date timeBegin;
        Date timeEnd;
        long hour = 0;
        try {
            timeBegin = format.parse(startTime);
            timeEnd = format.parse(endTime);
            long between = (timeEnd.getTime() - timeBegin.getTime());
            // Whole hours, truncated toward zero, so 90 minutes gives 1.
            hour = (between / (60 * 60 * 1000));
            return hour;
        } catch (ParseException e) {
            e.printStackTrace();
            return hour;
        }

    }


    public static Boolean isEndTimeCompareStartTimeHalfHour(String str1, String str2) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            Date timeBegin = format.parse(str1);
            Date timeEnd = format.parse(str2);

            long between = (timeEnd.getTime() - timeBegin.getTime());


            // Needs strictly more than 30 whole minutes, so 09:00 to 09:30 gives false and 09:00
            // to 09:31 gives true.
            return between / 1000 / 60 > 30 ? true : false;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static long getminTimeDifference2(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date timeBegin;
        Date timeEnd;
        long minutes = 0;
        try {
            timeBegin = format.parse(startTime);
            timeEnd = format.parse(endTime);
            long between = (timeEnd.getTime() - timeBegin.getTime());
            // Whole minutes between the two times, negative when endTime is earlier.
            minutes = (between / (60 * 1000));
            return minutes;
        } catch (ParseException e) {
            e.printStackTrace();
            return minutes;
        }

    }

    public static boolean getTimeDifference4(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date timeBegin;
        Date timeEnd;
        try {
            timeBegin = format.parse(startTime);
            timeEnd = format.parse(endTime);
            // True only when startTime is strictly later than endTime; equal times or a parse
            // failure give false.
            long between = (timeBegin.getTime() - timeEnd.getTime());

            return between > 0 ? true : false;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

    }

    public static String getTimeDifference3(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date timeBegin;
        Date timeEnd;
        String shijian = "";
        try {
            timeBegin = format.parse(startTime);
            timeEnd = format.parse(endTime);

            long between = (timeEnd.getTime() - timeBegin.getTime());

            long day = between / (24 * 60 * 60 * 1000);
            long hour = (between / (60 * 60 * 1000) - day * 24);
            long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
            // Always prints both hours and minutes, even when zero. Two HH:mm times are less than
            // a day apart, so day is always 0 here.
            shijian = hour + "小时" + min + "分";
            return shijian;
        } catch (ParseException e) {
            e.printStackTrace();
            return shijian;
        }

    }

    /**
     * Milliseconds of an HH:mm time parsed with no date part, or 0 if it does not parse; the value
     * is only comparable with others from this method.
     */
    public static long getLongTime(String params) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date date = null;
        try {
            date = formatter.parse(params);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        } else {
            return 0;
        }
    }

    /**
     * Same as the single-argument version, but with a caller-supplied pattern.
     */
    public static long getLongTime(String params, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = formatter.parse(params);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        } else {
            return 0;
        }
    }

    public static String getNextHourTime(String time, int hours) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

        try {
            // If parsing fails, the calendar keeps the current clock time.
            c.setTime(formatter.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int hour = c.get(Calendar.HOUR_OF_DAY);
        hour += hours;
        // The lenient Calendar rolls hours past 23 into the next day, so 23:00 plus 2 hours gives
        // 01:00.
        c.set(Calendar.HOUR_OF_DAY, hour);

        return new SimpleDateFormat("HH:mm").format(c.getTime());
    }

    public static String getNextMinuteTime(String time, int minutes) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

        try {
            c.setTime(formatter.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.MINUTE, minutes);

        String nextTime = new SimpleDateFormat("HH:mm").format(c.getTime());
        // Adding past midnight wraps to a smaller time, which is clamped to 23:59; 23:50 plus 20
        // minutes gives 23:59 instead of 00:10.
        if (getLongTime(nextTime) < getLongTime(time)) {
            nextTime = "23:59";
        }
        Log.e("---nextTime", nextTime);
        return nextTime;
    }

    public static String getLastMinuteTime(String time, int minutes) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

        try {
            c.setTime(formatter.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.MINUTE, -minutes);

        String lastTime = new SimpleDateFormat("HH:mm").format(c.getTime());
        // Subtracting past midnight is clamped the same way, so 00:10 minus 20 minutes gives
        // 00:00.
        if (getLongTime(lastTime) > getLongTime(time)) {
            lastTime = "00:00";
        }
        Log.e("---lastTime", lastTime);
        return lastTime;
    }

    /**
     * Returns 0 when the text does not match the pattern.
     */
    public static int getYearByTime(String time, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
            Calendar baseCalendar = Calendar.getInstance();
            baseCalendar.setTime(date);
            return baseCalendar.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getMonthByTime(String time, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
            Calendar baseCalendar = Calendar.getInstance();
            baseCalendar.setTime(date);
            // Calendar.MONTH is zero-based, so January returns 0, the same value returned on a
            // parse failure.
            return baseCalendar.get(Calendar.MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getDayByTime(String time, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
            Calendar baseCalendar = Calendar.getInstance();
            baseCalendar.setTime(date);
            return baseCalendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getNextSSTime(String time) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");

        try {
            // On a parse failure the add is skipped and the current clock time is returned;
            // 23:59:59 wraps to 00:00:00.
            c.setTime(formatter.parse(time));
            c.add(Calendar.SECOND, 1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat("HH:mm:ss").format(c.getTime());
    }

    public static String friendlyTime(Date date) {
        //获取time距离当前的秒数
        int ct = (int) ((System.currentTimeMillis() - date.getTime()) / 1000);

        // Buckets the elapsed seconds, counting a month as 30 days and a year as 360 days; for
        // example 7200 seconds gives "2小时前".
        if (ct == 0) {
            return "刚刚";
        }

        if (ct > 0 && ct < 60) {
            return ct + "秒前";
        }

        if (ct >= 60 && ct < 3600) {
            return Math.max(ct / 60, 1) + "分钟前";
        }
        if (ct >= 3600 && ct < 86400)
            return ct / 3600 + "小时前";
        if (ct >= 86400 && ct < 2592000) { //86400 * 30
            int day = ct / 86400;
            return day + "天前";
        }
        if (ct >= 2592000 && ct < 31104000) { //86400 * 360
            return ct / 2592000 + "月前";
        }
        // Spans of 360 days or more reach this line, and so do negative spans from a date in the
        // future.
        return ct / 31104000 + "年前";
    }

}
