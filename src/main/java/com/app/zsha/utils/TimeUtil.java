/*
 * Static helpers that turn epoch timestamps (seconds or milliseconds, as strings or longs) into
 * formatted text, parse formatted text back, and build day, week, month and year ranges from
 * calendar fields. Formatting mostly goes through shared SimpleDateFormat fields built once with
 * the default locale, while some methods build a new formatter on each call. Many methods read the
 * current clock, so their results depend on when they are called. The week list comes from
 * getWeeksList, which calls getStartEndOFWeek once per week number, takes the count from getWeeks
 * and marks the current week with getCurrentWeek. Parse failures are mostly caught and turned into
 * a fallback value such as the input itself, null, 0, an empty DateYear or an empty list.
 */
package com.app.zsha.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.zsha.R;
import com.app.zsha.oa.attendance.bean.DateYear;
import com.app.zsha.oa.attendance.bean.WeekStartEndDay;
import com.app.zsha.oa.attendance.bean.YearHaveWeeksData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class TimeUtil {
	/**
	 * Full date-time layout that covertDate, convertTime, covertTime and long2String parse with or
	 * format to; convertTime's substring cuts depend on its fixed 19-character shape.
	 */
	private static final SimpleDateFormat mSdfParse = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	private static final SimpleDateFormat mSdfParseLineAndNumMin = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
	/**
	 * Used by getDate; it formats calendar fields of an instant (day of month, hour, minute), so
	 * it shows a point in time, not an elapsed span.
	 */
	private static final SimpleDateFormat mSdfParseTime = new SimpleDateFormat(
			"dd天HH小时mm分", Locale.getDefault());
	private static final SimpleDateFormat mSdfParseChinaMin = new SimpleDateFormat(
			"yyyy年MM月dd日 HH时mm分", Locale.getDefault());
	private static final SimpleDateFormat mSdfParseChinaAndNumMin = new SimpleDateFormat(
			"yyyy年MM月dd日 HH:mm", Locale.getDefault());
	private static final SimpleDateFormat mSdfParseChinaYearToDay = new SimpleDateFormat(
			"yyyy年MM月dd日", Locale.getDefault());

	private static final SimpleDateFormat mSdfParseMin = new SimpleDateFormat("yyyy-MM-dd HH:mm",
			Locale.getDefault());
	/**
	 * Slash-separated date layout; getDateYear, getCurrentBeforeMouthDay and getMonthStr(String,
	 * int) split its output on '/' into exactly three parts.
	 */
	private static final SimpleDateFormat mSdfDate = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
	private static final SimpleDateFormat mSdfDateLine = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	/**
	 * Parsing with these layouts yields midnight on the first day of the month or year, which the
	 * range methods below build on.
	 */
	private static final SimpleDateFormat mSdfMouthLine = new SimpleDateFormat("yyyy-MM",	Locale.getDefault());
	private static final SimpleDateFormat mSdfYearLine = new SimpleDateFormat("yyyy",	Locale.getDefault());


	private static final SimpleDateFormat mSdfTime = new SimpleDateFormat("MM/dd HH:mm:ss", Locale.getDefault());
	private static final SimpleDateFormat mSdfTimeMonToMin = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());

	private static final SimpleDateFormat mSdfMin = new SimpleDateFormat("HH:mm", Locale.getDefault());
	private static final SimpleDateFormat mSdfWeek = new SimpleDateFormat("MM月dd日 E", Locale.getDefault());
	private static final SimpleDateFormat mSdfMouthDay = new SimpleDateFormat("MM月dd日", Locale.getDefault());
	private static final SimpleDateFormat mSdfMouth = new SimpleDateFormat("MM", Locale.getDefault());

	/**
	 * Dashes become slashes and the time part is dropped; if the input does not match mSdfParse,
	 * it is returned unchanged.
	 */
	public final static String covertDate(String date) {
		String time = date;
		try {
			
			time = mSdfDate.format(mSdfParse.parse(date));
		} catch (ParseException e) {
		}
		return time;
	}

	/**
	 * 转换时间显示规则
	 * 
	 * @param orderTime
	 * @return
	 */
	public static String convertTime(String orderTime) {
		// Picks a shorter display depending on how far the time is from now. The substring cuts
		// assume the exact mSdfParse layout, so an input that parses but has a different length is
		// cut at the wrong places.
		Calendar orderCal;
		try {
			orderCal = Calendar.getInstance();
			orderCal.setTime(mSdfParse.parse(orderTime));
		} catch (Exception e) {
			return orderTime;
		}
		Calendar nowCal = Calendar.getInstance(Locale.getDefault());
		if (orderCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)) {
			if (orderCal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH)) {
				int dayDistance = nowCal.get(Calendar.DAY_OF_MONTH)
						- orderCal.get(Calendar.DAY_OF_MONTH);
				// A distance below 1 covers the same day and any later day of this month;
				// substring(11, length - 3) of a value ending in "14:25:36" gives "14:25".
				if (dayDistance < 1) {
					orderTime = orderTime.substring(11,
							orderTime.length() - 3);
				} else if (dayDistance == 1) {
					orderTime = "昨天 "
							+ orderTime.substring(11,
									orderTime.length() - 3);
				} else if (dayDistance == 2) {
					orderTime = "前天 "
							+ orderTime.substring(11,
									orderTime.length() - 3);
				} else {
					// Three or more days back in the same month keeps month, day and minutes, as
					// "05-03 14:25".
					orderTime = orderTime.substring(5,
							orderTime.length() - 3);
				}
			} else {
				orderTime = orderTime
						.substring(5, orderTime.length() - 3);
			}
		} else {
			// A different year, earlier or later, only loses the seconds.
			orderTime = orderTime.substring(0,
					orderTime.length() - 3);
		}
		return orderTime;
	}

	/**
	 * Drops the year and keeps seconds, as in "05/03 14:25:36"; unparseable input comes back
	 * unchanged.
	 */
	public final static String covertTime(String date) {
		String time = date;
		try {
			time = mSdfTime.format(mSdfParse.parse(date));

		} catch (ParseException e) {
		}
		return time;
	}
	/** long时间换成时间
	 * @param time
	 * @return
     */
	public static String getDate(Long time){
		// The argument is an epoch millisecond value; the result is also printed to standard
		// output, and a null Long throws on unboxing.
		Date date = new Date();  
        date.setTime(time); 
       System.out.println(mSdfParseTime.format(date));
	   return (mSdfParseTime.format(date));
	}

	/**
	 * 将带单位持续时间转为文本显示
	 * 
	 * @param context
	 * @param start 开始时间
	 * @param end 结束时间
	 * @return
	 */
	public final static String converPersist(Context context, String start,
			String end) {
		// Both arguments are millisecond timestamps in decimal text. A non-numeric string throws
		// NumberFormatException from Long.valueOf, and when either is empty the resource string
		// gets zeros and blank times.
		if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
			Date startTime = new Date(Long.valueOf(start));
			Date endTime = new Date(Long.valueOf(end));
			long millisecond = endTime.getTime() - startTime.getTime();
			// Whole hours, then the minutes left over: 5,400,000 ms apart gives hour = 1 and min =
			// 90 - 60 = 30.
			long hour = millisecond / (1000 * 60 * 60);
			long min = millisecond / (1000 * 60) - hour * 60l;
			return context
					.getString(R.string.order_ticket_persist, hour, min, mSdfMin
							.format(startTime), mSdfMin
							.format(endTime));
		}
		return context.getString(R.string.order_ticket_persist, "0", "0",
				"", "");
	}
	/**
	 * 将时间戳转为时间
	 */
    public static String TimeStamp2Date(String timestampString, String formats) {
        // The input is read as epoch seconds and scaled to milliseconds; the caller's pattern is
        // compiled into a new formatter on each call.
        Long timestamp = Long.parseLong(timestampString) * 1000;
        return new SimpleDateFormat(formats).format(new Date(timestamp));
    }
    
    /**
	 * 将时间转化为时间戳
	 */
    public static long dateToTimeStamp(String time,String formats) {
        // Returns epoch seconds with milliseconds cut off; a parse failure leaves 0, which callers
        // cannot tell apart from the epoch itself.
        SimpleDateFormat  sdf  = new SimpleDateFormat(formats);
        long  l = 0;
		try {
			l = sdf.parse(time).getTime()/1000;
		} catch (ParseException e) {

		}
                     
        return l;
   }
    /**
     * 获取系统时间
     *
     * @return 格式为 yyyy年MM月dd日 HH:mm:ss 的时间
     */
    public static String getSystemCurrentTime() {

        // The pattern ends with a space, so the returned text ends with one too.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
        return sDateFormat.format(new java.util.Date(System.currentTimeMillis()));
    }
    
    public static String getChinaYearToDay(){
    	Date date = new Date(System.currentTimeMillis());
		return  mSdfParseChinaYearToDay.format(date);
    }
    
    
    /** 获取系统时间
     * @param hour 间隔 小时
     * @return
     */
    public static String getSystemCurrentTimeMin(int hour) {
		// hour * 60 * 60 * 1000 is worked out in int before it is added to the long clock, so
		// offsets hold only up to about 596 hours; 2 adds 7,200,000 ms.
		long CACHE_TIME = System.currentTimeMillis() + hour * 60 * 60 * 1000;
		Date date = new Date(CACHE_TIME);
		return mSdfParseMin.format(date);
	}
    /**
     * 
     * @Title: getSystemCurrentTimeYM
     * @return String    返回年月格式为201606
     */
    public static String getSystemCurrentTimeYM() {

        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMM");
        return sDateFormat.format(new java.util.Date(System.currentTimeMillis()));
    }

    /**
     * 获取支付系统当前日期时间
     * @return
     */
	public static String getPaySystemCurrentTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		return sdf.format(date);
	}

	/**
	 * 获取当前系统时间
	 * @param regex
	 * @return
	 */
	public static String getSystemCurrentTime(String regex){
		// The argument is a SimpleDateFormat pattern, not a regular expression; a malformed
		// pattern makes the constructor throw IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(regex);
		Date date = new Date(System.currentTimeMillis());
		return sdf.format(date);
	}

    /**
     * 截取时间中空格前的日期部分
     *
     * @param time 时间
     * @return 日期部分
     */
    public static String cutTime(String time) {
        // Null or empty input gives null. An input of only spaces splits to an empty array, so it
        // is returned as is, and a leading space makes times[0] an empty string.
        if(TextUtils.isEmpty(time)){
            return null;
        }
        String[] times = time.split(" ");
        if(times!=null&&times.length>0){
            return times[0];
        }
        return time;
    }

	/**
	 * 获取当前年字符串
	 *
	 * @return
	 */
	public static String getYearStr() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.YEAR) + "";
	}

	/**
	 * 获取当前年
	 *
	 * @return
	 */
	public static int getYear() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * 获取本年周数
	 * @param yeay
	 * @return
	 */
	public static List<YearHaveWeeksData> getWeeksList(int yeay){
		// The yeay argument only reaches getStartEndOFWeek; the loop bound from getWeeks and the
		// year-end check from getLastDayToYear are both based on today's date. getWeeks is
		// re-evaluated on every loop test, and each call logs through getToWeeks.
		List<YearHaveWeeksData> weeksList=new ArrayList<>();
		int toWeeks = TimeUtil.getCurrentWeek();
		for (int i = 1; i <=getWeeks() ; i++) {
			weeksList.add(getStartEndOFWeek(i,yeay,toWeeks));
		}
		// The last week built so far is checked: if it does not end on the year's final day (both
		// compared as yyyy-MM-dd strings), a week 53 entry is added to reach it.
		YearHaveWeeksData dateItem = weeksList.get(weeksList.size() - 1);
		if(!getLastDayToYear().equals(dateItem.getEndDate())){
			weeksList.add(getStartEndOFWeek(53,yeay,toWeeks));
		}
		return weeksList;
	}
	/**
	 * 获取当前年份的最后一天日期
	 * @return
	 */
	public static String getLastDayToYear(){
		// Setting day 1 first pins the calendar to this year, then getActualMaximum(DAY_OF_YEAR)
		// gives 365 or 366 and the calendar moves to that day, returned as yyyy-MM-dd.
		SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_YEAR, 1);
		Date year = calendar.getTime();
		String yearis = simpleDateFormat.format(calendar.getTime());
		calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
		return simpleDateFormat.format(calendar.getTime());
	}

	/**
	 * 根据周数和年 得到某个周的开始日期和结束日期
	 * @param week
	 * @param year
	 */
	public static YearHaveWeeksData getStartEndOFWeek(int week,int year, int toweek){
		// Fills one YearHaveWeeksData entry for a week number of the given year, with start and
		// end dates, a month label, the checked flag and the current-month flag.
		YearHaveWeeksData dateItem=new YearHaveWeeksData();
		dateItem.setYear(year+"");
		Calendar cal = Calendar.getInstance();
		// clear() drops today's fields; with only WEEK_OF_YEAR and YEAR set, the Calendar resolves
		// to the first day of that week under the default locale's week rules.
		cal.clear();
		cal.set(Calendar.WEEK_OF_YEAR, week);
		cal.set(Calendar.YEAR, year);

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat monthFormat1 = new SimpleDateFormat("MM");
		SimpleDateFormat YearFormat1 = new SimpleDateFormat("yyyy");
		Date startdDate = cal.getTime();
		String startDate = format.format(startdDate);
		String startMonth = monthFormat1.format(startdDate);
		String startYear = YearFormat1.format(startdDate);
		System.out.println("...date..." + startDate);
		dateItem.setStartDate(startDate);
		// The week end is six days after its start, so it can fall in the next month or year.
		cal.add(Calendar.DATE, 6);
		Date endDate = cal.getTime();
		String endMonth = monthFormat1.format(endDate);
		String endDay = format.format(endDate);
		String endYear = YearFormat1.format(endDate);
		dateItem.setEndDate(endDay);
		// Same year at both ends gives "startMonth==endMonth" in Chinese month names, e.g.
		// "一月==二月". A week crossing a year keeps only one side followed by "==": the end month for
		// week 1, the start month otherwise.
		if(endYear.equals(startYear)){
		dateItem.setWeekInMonth(monThFormat(startMonth,startYear)+"=="+monThFormat(endMonth,endYear));}else{
			if(week==1){
				dateItem.setWeekInMonth(monThFormat(endMonth,endYear)+"==");
			}else {
				dateItem.setWeekInMonth(monThFormat(startMonth,startYear)+"==");
			}
		}
		System.out.println("...date..." + endDay);
		Date datszx=new Date();
		String  monthis= monthFormat1.format(datszx);
		// toweek comes from getCurrentWeek in getWeeksList, so at most the one matching week
		// number is marked 1.
		if(week==toweek){
			dateItem.setChecked(1);
		}else {
			dateItem.setChecked(0);
		}
		// Only the two-digit months are compared, not the years, so a week at either end of the
		// year can match the current month.
		if(startMonth.equals(monthis)||endMonth.equals(monthis)){
			dateItem.setCurrentMonth(1);
		}else {
			dateItem.setCurrentMonth(0);
		}
		dateItem.setWeekName("第"+week+"周");
		return dateItem;
	}
	/**
	 * Only the padded strings "01" to "12" map to a name; anything else, including "1", gives an
	 * empty string, and yearis does not affect the result.
	 */
	private static String monThFormat(String mothis,String yearis){
		String mount="";
			switch (mothis){
				case "01":
					mount="一月";
					break;
				case "02":
					mount="二月";
					break;
				case "03":
					mount="三月";
					break;
				case "04":
					mount="四月";
					break;
				case "05":
					mount="五月";
					break;
				case "06":
					mount="六月";
					break;
				case "07":
					mount="七月";
					break;
				case "08":
					mount="八月";
					break;
				case "09":
					mount="九月";
					break;
				case "10":
					mount="十月";
					break;
				case "11":
					mount="十一月";
					break;
				case "12":
					mount="十二月";
					break;
			}
		return  mount;
	}

	/**
	 * 获取这一年有多少周
	 */
	public static int getWeeks() {
		// Counts weeks in today's week year under Sunday-start weeks where week 1 must hold all
		// seven days. setTime(new Date()) comes after the rule setters and replaces the date, so
		// the earlier set(DAY_OF_WEEK, 1) has no effect on the count.
		Calendar ca = Calendar.getInstance();
		ca.setFirstDayOfWeek(Calendar.SUNDAY);//一周从周日开始
		ca.set(Calendar.DAY_OF_WEEK, 1);//日期设为周日
		ca.setMinimalDaysInFirstWeek(7);//设置一年中的第一周起码得包含一周的天数，不然可能第一周和最后一周只有2，3天
		ca.setTime(new Date());//设置时间为现在
		int weeks=ca.getWeeksInWeekYear();
		// Called for its log line only; the count returned here is the one from the Sunday-start
		// rules above.
		getToWeeks();
		return weeks;
	}
	/**
	 * 按默认周设置获取本年周数
	 * @return
	 */
	public static int  getToWeeks(){
		// Same count but under the default locale's first-day and minimal-days rules, written to
		// the log under the tag BBB.
		Calendar ca1 = Calendar.getInstance();
		ca1.setTime(new Date());//设置时间为现在
		int weeks=ca1.getWeeksInWeekYear();
		Log.i("BBB", "周数:"+weeks);
		return weeks;
	}

	/**
	 * 获取指定日期及其前后三天的日期
	 * @param date
	 * @return
	 */
	public static ArrayList<String> getSevenDate(String date) {
		// 使用集合存入日期
		ArrayList<String> mArrDate = new ArrayList<String>();
		// Returns seven yyyyMMdd strings in the order D-3, D-2, D-1, D, D+1, D+2, D+3. Each offset
		// starts from a new Calendar set to the parsed date, so the shifts don't add up, and
		// Calendar.add crosses month and year borders. The middle item is the raw input, not a
		// reformatted copy.
		try {
			// 定义日期输出格式
			SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyyMMdd");
			Date parse = simpleDateFormat.parse(date);
			// 使用日历 并设置时间
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(parse);
			// 获得前三天的日期
			calendar.add(Calendar.DATE, -3); // 计算三天前的日期
			String day1 = simpleDateFormat.format(calendar.getTime());
			mArrDate.add(day1);

			// 获得前二天的日期
			calendar = Calendar.getInstance();
			calendar.setTime(parse);
			calendar.add(Calendar.DATE, -2); // 计算两天前的日期
			String day2 = simpleDateFormat.format(calendar.getTime());
			mArrDate.add(day2);

			// 获得前一天的日期
			calendar = Calendar.getInstance();
			calendar.setTime(parse);
			calendar.add(Calendar.DATE, -1); // 计算一天前的日期
			String day3 = simpleDateFormat.format(calendar.getTime());
			mArrDate.add(day3);

			// 获得当前天的日期
			mArrDate.add(date);

			// 获得后一天的日期
			calendar = Calendar.getInstance();
			calendar.setTime(parse);
			calendar.add(Calendar.DATE, 1); // 计算一天后的日期
			String day5 = simpleDateFormat.format(calendar.getTime());
			mArrDate.add(day5);

			// 获得后二天的日期
			calendar = Calendar.getInstance();
			calendar.setTime(parse);
			calendar.add(Calendar.DATE, 2); // 计算两天后的日期
			String day6 = simpleDateFormat.format(calendar.getTime());
			mArrDate.add(day6);

			// 获得后三天的日期
			calendar = Calendar.getInstance();
			calendar.setTime(parse);
			calendar.add(Calendar.DATE, 3); // 计算三天后的日期
			String day7 = simpleDateFormat.format(calendar.getTime());
			mArrDate.add(day7);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return mArrDate;
	}

	/**
	 * 获取指定日期后六天的日期，最后加上指定日期本身
	 * @param date
	 * @return
     */
	public static ArrayList<String> getCurrentDaySevenDate(String date) {
		// 使用集合存入日期
		ArrayList<String> mArrDate = new ArrayList<String>();
		// Same approach as getSevenDate but the order is D+1 through D+6 with the input string
		// appended last, seven items in all, or none if parsing fails.
		try {
			// 定义日期输出格式
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			Date parse = simpleDateFormat.parse(date);
			// 使用日历 并设置时间
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(parse);
			// 获得后一天的日期
			calendar.add(Calendar.DATE, 1); // 计算一天后的日期
			String day1 = simpleDateFormat.format(calendar.getTime());
			mArrDate.add(day1);
			// 获得后二天的日期
			calendar = Calendar.getInstance();
			calendar.setTime(parse);
			calendar.add(Calendar.DATE, 2); // 计算两天后的日期
			String day2 = simpleDateFormat.format(calendar.getTime());
			mArrDate.add(day2);
			// 获得后三天的日期
			calendar = Calendar.getInstance();
			calendar.setTime(parse);
			calendar.add(Calendar.DATE, 3); // 计算三天后的日期
			String day3 = simpleDateFormat.format(calendar.getTime());
			mArrDate.add(day3);
			// 获得后四天的日期
			calendar = Calendar.getInstance();
			calendar.setTime(parse);
			calendar.add(Calendar.DATE, 4); // 计算四天后的日期
			String day4 = simpleDateFormat.format(calendar.getTime());
			mArrDate.add(day4);
			// 获得后五天的日期
			calendar = Calendar.getInstance();
			calendar.setTime(parse);
			calendar.add(Calendar.DATE, 5); // 计算五天后的日期
			String day5 = simpleDateFormat.format(calendar.getTime());
			mArrDate.add(day5);
			//获得后六天的日期
			calendar = Calendar.getInstance();
			calendar.setTime(parse);
			calendar.add(Calendar.DATE, 6); // 计算六天后的日期
			String day6 = simpleDateFormat.format(calendar.getTime());
			mArrDate.add(day6);

			// 获得当前天的日期
			mArrDate.add(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return mArrDate;}
	/**
	 * 获取年 月 日
	 *
	 * @return
	 */
	public static DateYear getDateYYYYMMdd(String time) {
		// Month keeps its leading zero while the day loses one, so a day of "05" is stored as "5"
		// and "10" stays; a parse failure returns an empty DateYear after printing the stack
		// trace.
		DateYear dateYear =new DateYear();
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		try {
			Date date = dateFormat.parse(time);
			SimpleDateFormat sdf= new SimpleDateFormat("yyyy/MM/dd");
			String ce = sdf.format(date);
			String[] str = ce.split("/");

			dateYear.setYear(str[0]);
			dateYear.setMonth(str[1]);
			String day = str[2];
			if(day.startsWith("0")){
				day=day.substring(1,day.length());
			}
			dateYear.setDay(day);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return dateYear;
	}
	/**
	 * 从指定年的1月1日起向后移动若干周，获取所在周周一的日期
	 *
	 * @param year
	 * @param month
	 *            向后移动的周数
	 * @return String 日期，格式为：yyyy/MM/dd
	 */
	public static String getFirstDayOfWeek(int year, int month) {
		// Only year, month and date are set, so the time of day stays from now. The start moves
		// month * 7 days past January 1 and then back to the Monday of that week; with 0 this is
		// the Monday on or before January 1, which can lie in the year before.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Calendar calendar = new GregorianCalendar();
		// 当年的第一天
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.DATE, 1);
		// 向后移动指定周数，然后取这一周的第一天
		calendar = (GregorianCalendar) calendar.clone();
		calendar.add(Calendar.DATE, month * 7);
		Date date = getFirstDayOfWeek(calendar.getTime());
		return sdf.format(date);

	}
	/**
	 * Same walk as getFirstDayOfWeek(int, int) but ends on the Sunday that closes the Monday-start
	 * week, which can lie in the next year for a late week.
	 */
	public static String getLastDayOfWeek(int year, int month) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Calendar calendar = new GregorianCalendar();
		// 当年的第一天
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.DATE, 1);
		// 向后移动指定周数，然后取这一周的最后一天
		calendar = (GregorianCalendar) calendar.clone();
		calendar.add(Calendar.DATE, month * 7);
		Date date = getLastDayOfWeek(calendar.getTime());
		return sdf.format(date);

	}


	/**
	 * 根据指定的某天，获得所在周的最后一天日期。（周日为每周的最后一天）
	 *
	 * date 指定的日期
	 */
	public static Date getLastDayOfWeek(Date date) {
		// Calendar.MONDAY is 2, so the field is set to 8; the lenient calendar resolves that to
		// six days after the week's Monday, which is the Sunday that ends it.
		Calendar calendar = new GregorianCalendar();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_WEEK,
				calendar.getFirstDayOfWeek() + 6);
		return calendar.getTime();
	}

	/**
	 * 根据指定的某天，得到所在周的第一天日期。（周日为每周的最后一天）
	 *
	 *            指定的日期
	 */
	public static Date getFirstDayOfWeek(Date date) {
		// With Monday-start weeks, a Sunday input moves back six days to its Monday rather than
		// forward one.
		Calendar calendar = new GregorianCalendar();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek()); // Monday
		return calendar.getTime();
	}
	/**
	 * 获取指定年第几周的开始和结束日期
	 *
	 * @return
	 */
	public static WeekStartEndDay getWeekStartEndDay(int year, int week) {
		// Start and end are split into separate parts because the two ends of a week can fall in
		// different months or years.
		WeekStartEndDay  weekStartEndDay=new WeekStartEndDay();
 			String firstDayOfWeek = getFirstDayOfWeek(year, week);
		String[] split1 = firstDayOfWeek.split("/");
		String lastDayOfWeek = getLastDayOfWeek(year, week);
		String[] split = lastDayOfWeek.split("/");
		weekStartEndDay.setStart_year(split1[0]);
		weekStartEndDay.setStart_month(split1[1]);
		weekStartEndDay.setStart_day(split1[2]);
		weekStartEndDay.setEnd_year(split[0]);
		weekStartEndDay.setEnd_month(split[1]);
		weekStartEndDay.setEnd_day(split[2]);
		return  weekStartEndDay;
	}
	/**
	 * 获取年 月 日
	 *
	 * @return
	 */
	public static DateYear getDateYear() {
		// Today's year, month and day, each zero-padded, unlike getDateYYYYMMdd, which strips the
		// day's leading zero.
		DateYear dateYear =new DateYear();
		Date date = new Date();
		String ce = mSdfDate.format(date);
		String[] str = ce.split("/");
		dateYear.setYear(str[0]);
		dateYear.setMonth(str[1]);
		dateYear.setDay(str[2]);
		return dateYear;
	}


	/**
	 * Uses the same week rules as getWeeks and adds one; getWeeksList compares this value with
	 * each loop index to set checked, so changing the +1 moves which entry is marked.
	 */
	public static int getCurrentWeek(){
		Calendar ca = Calendar.getInstance();
		ca.setFirstDayOfWeek(Calendar.SUNDAY);//一周从周日开始
		ca.set(Calendar.DAY_OF_WEEK, 1);//日期设为周日
		ca.setMinimalDaysInFirstWeek(7);//设置一年中的第一周起码得包含一周的天数，不然可能第一周和最后一周只有2，3天
		ca.setTime(new Date());//设置时间为现在
		return ca.get(Calendar.WEEK_OF_YEAR)+1;
	}

	/**
	 * 获取当前月份
	 * @return
     */
	public static int getCurrentMonth(){

		// Calendar months count from 0, so the +1 gives 1 to 12.
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.MONTH) + 1;

	}

	/**
	 * The offset is added with plain arithmetic and no wrap: in month 11 an offset of 3 gives
	 * "14", and a large negative offset gives zero or less.
	 */
	public static String getMonthStr(int nexMonth){
		Calendar cal = Calendar.getInstance();
		int mon = cal.get(Calendar.MONTH) + 1+nexMonth;
		return mon+"";
	}
	
	public static String getMonthStr(){

		Calendar cal = Calendar.getInstance();
		int mon = cal.get(Calendar.MONTH) + 1;
		return mon+"";
	}

	public static int getMonth(){

		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.MONTH) + 1;
	}


	/**
	 * Month padded to two digits: 3 gives "03", 11 stays "11".
	 */
	public static String getMonth2(){

		Calendar cal = Calendar.getInstance();
		int mon = cal.get(Calendar.MONTH) + 1;
		String res="";
		if(mon<10){
			res="0"+mon;
		}else{
			res=""+mon;
		}
		return res;
	}
	/**
	 * 获取当前日期
	 * @return
	 */
	public static String getDateStr(){
		// Day of month padded to two digits: 7 gives "07".
		Calendar cal = Calendar.getInstance();
		int date = cal.get(Calendar.DATE);
		String res="";
		if(date<10){
			res="0"+date;
		}else{
			res=""+date;
		}
		return res;
	}



	public static int getDate(){

		Calendar cal = Calendar.getInstance();
		int date = cal.get(Calendar.DATE);

		return date;
	}

	/**
	 * 获取月初第一天
	 * @return
     */
	public static int getMonthFirstDay(){
		// Adding zero months changes nothing and the day is then set to 1, so this returns 1.
		Calendar cal = Calendar.getInstance();
		//获取本月的第一天
		cal.add(Calendar.MONTH, 0);
		cal.set(Calendar.DAY_OF_MONTH,1);
		return cal.get(Calendar.DATE);
	}
	/**
	 * 获取相对本月偏移 mon 个月的月底最后一天
	 * @return
     */
	public static int getMonthLastDay(int mon){
		// mon + 1 months ahead, day 0 is the last day of the month before, i.e. of the target
		// month: mon = 0 in February gives 28 or 29, mon = -1 gives last month's length. Any day
		// clamping during add does not matter because the day is replaced right after.
		Calendar cale = Calendar.getInstance();
		//移到目标月的下一个月
		cale.add(Calendar.MONTH, mon+1); cale.set(Calendar.DAY_OF_MONTH, 0);//设为0号,即上个月的最后一天
		return cale.get(Calendar.DATE);
	}

	/**
	 * 获取昨天的日期
	 * @return
	 */
	public static int getYesterdayDate(){
		// On the 1st this returns the previous month's length, e.g. 30 when last month had 30
		// days; on any other day it is today's day minus one.
		Calendar cale = Calendar.getInstance();
		if(cale.get(Calendar.DATE)==1){
			return getMonthLastDay(-1);
		}else {
			return cale.get(Calendar.DATE)-1;
		}
	}

	/**
	 * 获取指定年月的最后一天
	 * @param year
	 * @param month
	 * @return
	 */
	public static String getLastDayOfMonth2YearMonth(int year,int month){

		// month is 1-based. February is decided by year % 4 alone, giving "29" or "28"; other
		// months read getActualMaximum and format it as two digits, e.g. "30" or "31".
		if(month==2){
			if(year%4==0){
				return "29";
			}else{
				return "28";
			}
		}else{
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, (month-1));
			// 获取某月最大天数
			// 设置日历中月份的最大天数
			cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));

			SimpleDateFormat sdf = new SimpleDateFormat("dd");
			return sdf.format(cal.getTime());
		}
	}

	/**
	 * Counts calendar days from date1 to date2 using day of year and year only, so times of day
	 * are ignored and the result is negative when date2 is earlier.
	 */
	public static int differentDays(Date date1,Date date2)
	{
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);
		int day1= cal1.get(Calendar.DAY_OF_YEAR);
		int day2 = cal2.get(Calendar.DAY_OF_YEAR);

		int year1 = cal1.get(Calendar.YEAR);
		int year2 = cal2.get(Calendar.YEAR);
		if(year1 != year2)   //不同年
		{
			int timeDistance = 0 ;
			// Whole-year lengths are added from year1 up to year2 - 1. For example, 2015-12-31 to
			// 2016-01-01 gives 365 + (1 - 365) = 1. When year1 is after year2, the lengths from
			// year2 up to year1 - 1 are subtracted instead.
			for(int i = year1 ; i < year2 ; i ++)
			{
				// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400.
				if(i%4==0 && i%100!=0 || i%400==0)    //闰年
				{
					timeDistance += 366;
				}
				else    //不是闰年
				{
					timeDistance += 365;
				}
			}

			for(int i = year2 ; i < year1 ; i ++)
			{
				timeDistance -= (i%4==0 && i%100!=0 || i%400==0) ? 366 : 365;
			}
			return timeDistance + (day2-day1) ;
		}
		else    //同一年
		{
			System.out.println("判断day2 - day1 : " + (day2-day1));
			// Same year: day of year 60 minus 32 gives 28.
			return day2-day1;
		}
	}

	/**
	 * Returns null if parsing fails, after printing the stack trace, so callers need a null check.
	 */
	public static Date String2Date(String arrivalTime, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date date = null;
		try {
			date = sdf.parse(arrivalTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 比较两个时间的相差值
	 * @param startDate
	 * @param endDate
	 * @return
     */
	public static boolean querySize(String startDate,String endDate){
		// 定义日期输出格式
		DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		// true when start is on or after end, or when the span in whole days is at least the
		// length of start's month: a start in a 30-day month with an end 30 days later gives 30 >=
		// 30, true, and 29 days gives false. Both inputs must be yyyyMMdd; a parse failure returns
		// false.
		long day=0;
		long mDay=0;
		try {
			Date parse = simpleDateFormat.parse(startDate);
			Date parse2 = simpleDateFormat.parse(endDate);
			if(parse.getTime()>=parse2.getTime()){
				return true;
			}else{
				day=(simpleDateFormat.parse(endDate).getTime()-simpleDateFormat.parse(startDate).getTime())/(24*60*60*1000);
				// Year and month are cut straight from the start string, so an input shorter than
				// six characters throws StringIndexOutOfBoundsException, which the ParseException
				// handler does not catch.
				String substringis = startDate.substring(0, 4);
				String monthis=startDate.substring(4,6);
				mDay=Integer.parseInt(getLastDayOfMonth2YearMonth(Integer.parseInt(substringis),Integer.parseInt(monthis)));
			}

		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
		if(day>=mDay) {
			return true;
		}else {
			return false;
		}

	}

	/**
	 * 时间字符串转日 的形式
	 * @param dateLine
	 * @return
     */
	public static String getDateLine(String dateLine) {
		// A 10-character value is taken as seconds and padded with "000" to milliseconds; any
		// other length is taken as milliseconds as it is, and non-numeric text throws
		// NumberFormatException.
		String longTime =dateLine;
		if(dateLine.length()==10){
			longTime =dateLine+"000";
		}
		Date date = new Date();
		date.setTime(Long.parseLong(longTime));
		System.out.println(mSdfDateLine.format(date));
		return mSdfDateLine.format(date);
	}
	/**
	 * 时间字符串转分钟 的形式
	 * @param time
	 * @return
	 */
	public static String getDateLine2Min(String time) {
		// Same length rule as getDateLine, but every exception is caught. A non-numeric input
		// comes back unchanged, and a null input makes time.length() throw after longTime was
		// already set to it, so null is returned.
		String longTime = "";
		try {
			 longTime = time;
			if (time.length() == 10) {
				longTime = time + "000";
			}
			Date date = new Date();
			date.setTime(Long.parseLong(longTime));
			System.out.println(mSdfParseMin.format(date));
			return mSdfParseMin.format(date);
		}catch (Exception e){
			e.printStackTrace();
		}

		return longTime;
	}
	/**
	 * 时间字符串转中文到分钟 的形式
	 * @param time
	 * @return
	 */
	public static String getDateChina2Min(String time) {
		// Empty input gives an empty string; otherwise it follows getDateLine2Min, formatting with
		// Chinese units, as "14时25分" in the time part.
		if(TextUtils.isEmpty(time)){
			return "";
		}
		String longTime = "";
		try {
			longTime = time;
			if (time.length() == 10) {
				longTime = time + "000";
			}
			Date date = new Date();
			date.setTime(Long.parseLong(longTime));
			System.out.println(mSdfParseChinaMin.format(date));
			return mSdfParseChinaMin.format(date);
		}catch (Exception e){
			e.printStackTrace();
		}

		return longTime;
	}

	/**
	 * Same as getDateChina2Min except the time part uses a colon, as "14:25".
	 */
	public static String getDateChinaAndNum2Min(String time) {
		if(TextUtils.isEmpty(time)){
			return "";
		}
		String longTime = "";
		try {
			longTime = time;
			if (time.length() == 10) {
				longTime = time + "000";
			}
			Date date = new Date();
			date.setTime(Long.parseLong(longTime));
			System.out.println(mSdfParseChinaAndNumMin.format(date));
			return mSdfParseChinaAndNumMin.format(date);
		}catch (Exception e){
			e.printStackTrace();
		}

		return longTime;
	}

	/**
	 * 0 is treated as unset and gives an empty string; any other value, negatives included, is
	 * formatted as epoch milliseconds.
	 */
	public static String long2String(long time){
		String converTime = "";
		if (time == 0) {
            return converTime;
        }
		Date date = new Date(time);
		return mSdfParse.format(date);
	}

	public static String String2StringTimeToMin(String time) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		String converTime = "";
		// Inputs shorter than 13 digits are right-padded with zeros to 13, so a 10-digit seconds
		// value becomes milliseconds and "12345" becomes 1234500000000; longer inputs are used as
		// they are.
		if (time.length() < 13) {
			StringBuffer buffer = new StringBuffer();
			int size = 13 - time.length();
			for (int i = 0; i < size; i++) {
				buffer.append("0");
			}
			converTime = time + buffer.toString();
		} else {
			converTime = time;
		}
		Date date = new Date(Long.parseLong(converTime));
		return mSdfParseMin.format(date);
	}

	/**
	 * 获取制定日期的当天开始时间
	 * @param dateLine
	 * @return
     */
	public static String getDayStartTime(String dateLine) {
		// Returns local midnight of a yyyy-MM-dd day as epoch seconds. Keeping the first 10
		// characters of the millisecond string equals dividing by 1000 only while millisecond
		// values have 13 digits, as for any instant of the present era.
		Date date=null;
		try {
			date = mSdfDateLine.parse(dateLine);
		}catch (ParseException e){
			e.printStackTrace();
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return (cal.getTimeInMillis()+"").substring(0,10);
	}
	/**
	 * 获取制定日期的当天结束时间
	 * @param dateLine
	 * @return
     */
	public static String getDayEndTime(String dateLine){
		// Sets 23:59:59.999 and cuts to seconds in the same way, so the result is the day's last
		// whole second.
		Date date=null;
		try {
			date = mSdfDateLine.parse(dateLine);
		}catch (ParseException e){
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
		return (cal.getTimeInMillis()+"").substring(0,10);
	}
	/**
	 * 获取制定月份的开始日期
	 * @param monthLine
	 * @return
	 */
	public static String getMouthTimeStart(String monthLine) {
		// Parsing yyyy-MM already lands on the 1st at midnight; the sets pin those fields again
		// before the cut to epoch seconds.
		Date date=null;
		try {
			date = mSdfMouthLine.parse(monthLine);
		}catch (ParseException e){
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.DAY_OF_MONTH,1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return (cal.getTimeInMillis()+"").substring(0,10);
	}

	/**
	 * 获得该月最后一天
	 * @param monthLine
	 * @return
	 */
	public static String getMouthTimeEnd(String monthLine){
		// getActualMaximum(DATE) picks 28 to 31 for the parsed month, and the time is set to the
		// last millisecond before the cut to seconds.
		Date date=null;
		try {
			date = mSdfMouthLine.parse(monthLine);
		}catch (ParseException e){
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.DAY_OF_MONTH,cal.getActualMaximum(Calendar.DATE));
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
		return (cal.getTimeInMillis()+"").substring(0,10);
	}
	/**
	 * 获取指定年份的开始时间
	 * @param yearLine
	 * @return
	 */
	public static String getYearTimeStart(String yearLine) {
		// Adding zero changes no field; DAY_OF_YEAR 1 at midnight gives January 1 of the parsed
		// year, returned as epoch seconds.
		Date date=null;
		try {
			date = mSdfYearLine.parse(yearLine);
		}catch (ParseException e){
			e.printStackTrace();
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.YEAR, 0);
		cal.add(Calendar.DATE, 0);
		cal.add(Calendar.MONTH, 0);
		cal.set(Calendar.DAY_OF_YEAR, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return (cal.getTimeInMillis()+"").substring(0,10);
	}
	/**
	 * 获取指定年份的结束时间
	 * @param yearLine
	 * @return
	 */
	public static String getYearTimeEnd(String yearLine){
		// The parsed year starts on January 1; roll(DAY_OF_YEAR, -1) wraps from day 1 to day 365
		// or 366 without changing the year, so with the time at 23:59:59.999 the result is the
		// year's last second.
		Date date=null;
		try {
			date = mSdfYearLine.parse(yearLine);
		}catch (ParseException e){
			e.printStackTrace();
		}


		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int nowYear =cal.get(Calendar.YEAR);
		cal.set(Calendar.YEAR, nowYear);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
		cal.roll(Calendar.DAY_OF_YEAR, -1);
		return (cal.getTimeInMillis()+"").substring(0,10);
	}

	/**
	 * 时间字符串转日 的形式
	 * @param time
	 * @return
     */
	public static String long2StringMouthDay(long time) {
		// 0 is treated as unset and gives an empty string; otherwise milliseconds become month and
		// day with Chinese units.
		String converTime = "";
		if (time == 0) {
			return converTime;
		}
		Date date = new Date(time);
		return mSdfMouthDay.format(date);
	}
	/**
	 * 时间字符串转日 的形式
	 * @param time
	 * @return
	 */
	public static String long2StringMouthDay(String time) {
		// Accepts only 10-digit seconds or 13-digit milliseconds; any other length returns the
		// fixed text meaning "wrong input format" instead of throwing, while non-numeric text of a
		// valid length still throws NumberFormatException.
		if(time.length()==10||time.length()==13){
			long converTime =time.length()==10?Long.parseLong(time+"000"):Long.parseLong(time);
			Date date = new Date(converTime);
			return mSdfMouthDay.format(date);
		}else {
			return "传入格式错误";
		}
	}
	/**
	 * Same length rule as long2StringMouthDay(String); the result is the two-digit month only.
	 */
	public static String long2StringMouth(String time) {
		if(time.length()==10||time.length()==13){
			long converTime =time.length()==10?Long.parseLong(time+"000"):Long.parseLong(time);
			Date date = new Date(converTime);
			return mSdfMouth.format(date);
		}else {
			return "传入格式错误";
		}
	}

	/**
	 * Same length rule; the result is the 24-hour HH:mm time of day.
	 */
	public static String long2HourMin(String time) {
		if(time.length()==10||time.length()==13){
			long converTime =time.length()==10?Long.parseLong(time+"000"):Long.parseLong(time);
			Date date = new Date(converTime);
			return mSdfMin.format(date);
		}else {
			return "传入格式错误";
		}
	}
	/**
	 * Same length rule; the result is month and day with Chinese units plus HH:mm.
	 */
	public final static String long2MonthDayHourMin(String time) {
		if(time.length()==10||time.length()==13){
			long converTime =time.length()==10?Long.parseLong(time+"000"):Long.parseLong(time);
			Date date = new Date(converTime);
			return mSdfTimeMonToMin.format(date);
		}else {
			return "传入格式错误";
		}
	}
	/**
	 * 获取当月的 天数
	 * */
	public static int getDaysOfMonth() {
		// getActualMaximum(DATE) gives the length of the current month, 28 to 31.
		Date date = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.getActualMaximum(Calendar.DATE);
	}


	/**
	 * @param seconds
	 * @return
	 */
	public static String getTime(long seconds) {
		// The argument is epoch seconds; the multiplication happens in long, so it does not
		// overflow for any real timestamp.
		Date date = new Date(seconds * 1000);

		return mSdfDateLine.format(date);
	}
	/**
	 * 根据周数和年， 得到某个周的开始日期和结束日期
	 * @param week
	 * @param year
	 */
	public static void getStartEndOFWeek(int week,int year) {
		// Finds the same week boundaries as the three-argument overload but only prints them, as
		// day, short month name and year in the default locale, and returns nothing.
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Calendar.WEEK_OF_YEAR, week);
		cal.set(Calendar.YEAR, year);

		SimpleDateFormat format = new SimpleDateFormat("ddMMM yyyy");
		Date startdDate = cal.getTime();
		String startDate = format.format(startdDate);
		System.out.println("...date..." + startDate);
		cal.add(Calendar.DATE, 6);
		Date endDate = cal.getTime();
		String endDay = format.format(endDate);
		System.out.println("...date..." + endDay);
	}

	/**
	 * Inverse of monThFormat: a Chinese month name becomes "01" to "12", and any other text gives
	 * an empty string.
	 */
	public static String monThFormatLunar(String mothis){
		String mount="";
		switch (mothis){
			case "一月":
				mount="01";
				break;
			case "二月":
				mount="02";
				break;
			case "三月":
				mount="03";
				break;
			case "四月":
				mount="04";
				break;
			case "五月":
				mount="05";
				break;
			case "六月":
				mount="06";
				break;
			case "七月":
				mount="07";
				break;
			case "八月":
				mount="08";
				break;
			case "九月":
				mount="09";
				break;
			case "十月":
				mount="10";
				break;
			case "十一月":
				mount="11";
				break;
			case "十二月":
				mount="12";
				break;
		}
		return  mount;
	}

	/**
	 * 判断选择的日期是否晚于今天
	 * @param chinaDate
	 * @return
	 */
	public static boolean isFutureDay(String chinaDate) {
		// Today is formatted and parsed back through the same pattern, so both sides are local
		// midnights and only whole days count: today gives false, tomorrow true, and a parse
		// failure false.
		try {
			Date date1 = mSdfParseChinaYearToDay.parse(chinaDate);
			Date date2 = mSdfParseChinaYearToDay.parse(mSdfParseChinaYearToDay.format(new Date()));
			if (date1.getTime() > date2.getTime()) {
				return true;
			} else {
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 判断小时的大小
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static int hourCompareSize(String date1, String date2) {
		// Compares two HH:mm strings: 2 when date1 is later, 1 when it is earlier or equal
		// ("09:30" against "09:30" gives 1), and -1 when either is empty or fails to parse.
		if (!TextUtils.isEmpty(date1) && !TextUtils.isEmpty(date2)) {
			try {
				Date parse1 = mSdfMin.parse(date1);
				Date parse2 = mSdfMin.parse(date2);
				if (parse1.getTime() > parse2.getTime()) {
					return 2;
				} else {
					return 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;

	}

	public static String getSystemCurrentTimeYear(){
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy");
		return sDateFormat.format(new java.util.Date(System.currentTimeMillis()));
	}
	public static String getSystemCurrentTimeMonth(){
		SimpleDateFormat sDateFormat = new SimpleDateFormat("MM");
		return sDateFormat.format(new java.util.Date(System.currentTimeMillis()));
	}
	public static String getSystemCurrentTimeDay(){
		SimpleDateFormat sDateFormat = new SimpleDateFormat("dd");
		return sDateFormat.format(new java.util.Date(System.currentTimeMillis()));
	}
	/**
	 * 获取当前分钟，按十位取整
	 * @return
	 */
	public static String getSystemCurrentMM() {
		// Rounds the current minute down to its ten, e.g. 37 gives "30" and 7 gives "00".
		Calendar calendar = Calendar.getInstance();
		int currentMinute = calendar.get(Calendar.MINUTE);
		// 补齐两位，使0-9分钟归入"00"
		String minute = (currentMinute < 10 ? "0" : "") + currentMinute;
		// The padding is needed because the first digit picks the bucket: an unpadded 5 would
		// start with "5" and give "50".
		if(minute.startsWith("0")){
			minute="00";
		}
		if(minute.startsWith("1")){
			minute="10";
		}
		if(minute.startsWith("2")){
			minute="20";
		}
		if(minute.startsWith("3")){
			minute="30";
		}
		if(minute.startsWith("4")){
			minute="40";
		}
		if(minute.startsWith("5")){
			minute="50";
		}
		return minute;
	}

	/**
	 * currentDay is added as a day offset, negative to go back, so -1 from the 1st gives the last
	 * day of the previous month; parts keep their leading zeros, and a failure returns an empty
	 * DateYear.
	 */
	public static DateYear getCurrentBeforeMouthDay(String time,int currentDay) {
		DateYear dateYear = new DateYear();
		try{
			Date parse = mSdfDate.parse(time);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(parse);
			calendar.add(Calendar.DATE, currentDay);
			Date time1 = calendar.getTime();
			String[] split = mSdfDate.format(time1).split("/");
			dateYear.setYear(split[0]);
			dateYear.setMonth(split[1]);
			dateYear.setDay(split[2]);
			return dateYear;
		}catch (Exception e){
			e.printStackTrace();
		}

		return dateYear;
	}

	/**
	 * 获取指定日期偏移若干个月后的年月日
	 * @param time
	 * @param nexMonth
	 * @return
     */
	public static DateYear getMonthStr(String time,int nexMonth){
		// Calendar.add clamps the day to the target month, so the 31st shifted by one into a
		// 30-day month becomes the 30th. mon is only written to the log.
		DateYear dateYear = new DateYear();
		try{
			Date parse = mSdfDate.parse(time);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(parse);
			calendar.add(Calendar.MONTH, nexMonth);
			Date time1 = calendar.getTime();

			int mon = calendar.get(Calendar.MONTH) + 1+nexMonth;

			String[] split = mSdfDate.format(time1).split("/");
			dateYear.setYear(split[0]);
			dateYear.setMonth(split[1]);
			dateYear.setDay(split[2]);
			Log.i("MMM", mon+"月");
		}catch (Exception e){
			e.printStackTrace();
		}
		return  dateYear;
	}
	/**
	 * 按方向获取前一年或后一年
	 * @param dateYear
	 * @param direction
     * @return
     */
	public static String getCurrentYear(String dateYear,String direction){
		// "left" goes back a year, "right" forward one, and any other direction returns the same
		// year. Formatting a long works because DateFormat.format(Object) accepts a Number as
		// epoch milliseconds.
		Date parse = null;
		try {
			parse = mSdfYearLine.parse(dateYear);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 使用日历 并设置时间
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(parse);
		if("left".equals(direction)){
			calendar.add(Calendar.YEAR, -1);
		}else if("right".equals(direction)){
			calendar.add(Calendar.YEAR, +1);
		}
		long timeInMillis = calendar.getTimeInMillis();
		return mSdfYearLine.format(timeInMillis);
	}
	/**
	 * 获取当前小时，两位
	 * @return String
	 */
	public static String  getSystemCurrentHour() {
		// 24-hour hour padded to two digits, 7 gives "07".
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY) ;
		String res="";
		if(hour>=10){
			res=hour+"";
		}else{
			res="0"+hour;
		}
		return res;
	}


	/**
	 * 获取指定年月的天数
	 * @param yearis
	 * @param monthis 月份 1-12
	 * @return
	 */
	public static int getDaysByYearMonth(int yearis,int monthis) {

		// The day is set to 1 before any field is read, so today's day (say 31) cannot push a
		// short target month forward; roll then wraps day 1 back to the month's last day without
		// changing the month, e.g. 29 for a leap-year February.
		Calendar cale = Calendar.getInstance();
		cale.set(Calendar.YEAR, yearis);
		cale.set(Calendar.MONTH, monthis-1);
		cale.set(Calendar.DATE, 1);
		cale.roll(Calendar.DATE, -1);
		return cale.get(Calendar.DATE);
	}

	/**
	 * 秒数转为小时和分钟的文本
	 * @param sec 秒
	 * @return String
	 */
	public static String  formatSec2HourMin(int sec){
		// The input is scaled to milliseconds in an int, so values above 2,147,483 seconds (about
		// 24.8 days) overflow. Under an hour gives minutes only (125 gives "2分钟"), whole hours
		// give hours only (7200 gives "2小时"), otherwise both (5400 gives "1小时30分钟"); leftover
		// seconds are dropped.
		sec=sec*1000;
		if(sec<3600000){
			return sec/(1000*60)+"分钟";
		}else {
			int lastTime = sec%(60*60*1000);
			if(lastTime==0){
				return sec/(60*60*1000)+"小时";
			}else {
				return sec/(60*60*1000)+"小时"+lastTime/(1000*60)+"分钟";
			}
		}

	}

	// 转为 yyyy.MM.dd HH:mm 格式
	public static String LineString2StringTimeToMin(String time) {

		// Same zero padding to 13 digits as String2StringTimeToMin, then the dotted date with
		// HH:mm.
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		String converTime = "";
		if (time.length() < 13) {
			StringBuffer buffer = new StringBuffer();
			int size = 13 - time.length();
			for (int i = 0; i < size; i++) {
				buffer.append("0");
			}
			converTime = time + buffer.toString();
		} else {
			converTime = time;
		}
		Date date = new Date(Long.parseLong(converTime));
		return mSdfParseLineAndNumMin.format(date);
	}

	/**
	 * 毫秒拼接天和小时
	 * @param time
	 * @return
     */
	public static final String longToDayAndHour(long time){
		// Negative input gives zero; otherwise whole days and leftover hours, with minutes
		// dropped: 90,000,000 ms gives "1天1小时".
		if(time<0){
			return "0天0小时";
		}
		long day=(time)/(1000*60*60*24);
		long hour=(time%(1000*60*60*24))/(1000*60*60);
		return day+"天"+hour+"小时";
	}

	/**
	 * 秒拼接天和小时
	 * @param time
	 * @return
     */
	public static final String longToDayAndHourS(long time){
		// Seconds version of longToDayAndHour: 93,600 s gives one day and 7,200 s left, i.e.
		// "1天2小时".
		if(time<0){
			return "0天0小时";
		}
		long day=time/(60 * 60 * 24);
		long hour=(time%(60*60*24))/(60*60);
		return day+"天"+hour+"小时";
	}

	/**
	 * 获取系统时间
	 * @param second 间隔 秒
	 * @return
	 */
	public static String getSystemCurrentTimePlusSToMin(int second) {
		// Widens to long so the overload below does the seconds-to-milliseconds multiply in long.
		return getSystemCurrentTimePlusSToMin((long) second);
	}
	/**
	 * 获取系统时间
	 * @param second 间隔 秒
	 * @return
	 */
	public static String getSystemCurrentTimePlusSToMin(long second) {
		// now plus second * 1000L, formatted to the minute; a negative value gives a time in the
		// past.
		long CACHE_TIME = System.currentTimeMillis() + second * 1000L;
		Date date = new Date(CACHE_TIME);
		return mSdfParseMin.format(date);
	}

	/**
	 * 获取当前系统的秒数
	 * @return
     */
	public static long getSystemCurrentTimeS(){
		// Epoch seconds, with the milliseconds cut off rather than rounded.
		return System.currentTimeMillis()/1000L;
	}

	/**
	 * 从去年起连续 years 年的每一天，格式 "yyyy      MM      dd"（以六个空格分隔）
	 */
	public static ArrayList<String> getYearDate(int years) {
		// Goes one day at a time from January 1 of last year while the year stays below last year
		// + years: years = 2 covers last year and this year, years = 1 only last year, and 0 or
		// less gives an empty list.
		ArrayList<String> list = new ArrayList<>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy      MM      dd", Locale.getDefault());
		Calendar cal = Calendar.getInstance();
		int endYear = cal.get(Calendar.YEAR) - 1 + years;
		cal.set(cal.get(Calendar.YEAR) - 1, Calendar.JANUARY, 1);
		while (cal.get(Calendar.YEAR) < endYear) {
			list.add(format.format(cal.getTime()));
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		return list;
	}

	/**
	 * 秒级时间戳转 "HH:mm:ss"
	 */
	public static String long2HourMinSecond(String seconds) {
		// Empty input gives an empty string; otherwise the seconds are scaled to milliseconds in
		// long and formatted as the 24-hour time of day.
		if (TextUtils.isEmpty(seconds)) {
			return "";
		}
		return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(Long.parseLong(seconds) * 1000L));
	}
}
