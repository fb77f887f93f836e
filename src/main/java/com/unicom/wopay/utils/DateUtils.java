/*
 * Static date helpers built on SimpleDateFormat and Calendar with the default locale and time
 * zone. Each helper creates a new formatter per call rather than sharing one. formatDate and
 * parseDate return null when they fail instead of throwing, and the month and day helpers rely on
 * them. getWeekday builds a Chinese weekday label, and splitDuration breaks a count of seconds
 * into day, hour, minute and second strings.
 */
package com.unicom.wopay.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期相关操作工具类
 * 
 */
public class DateUtils {

	/**
	 * Tag passed to Logger by the helpers in this class.
	 */
	public final static String TAG = DateUtils.class.getName();

	/**
	 * 取得当前日期 yyyy-MM-dd
	 * 
	 * @return
	 */
	public static String getCurrentDate() {
		Date date = new Date();
		return formatDate("yyyy-MM-dd", date);
	}
	
	public static String getCurrentDateCompact() {
		Date date = new Date();
		return formatDate("yyyyMMdd", date);
	}
	
	/**
	 * 取得当前日期 yyyyMMddHHmmss
	 * 
	 * @return
	 */
	public static String getCurrentDateTime() {
		Date date = new Date();
		String strDate = formatDate("yyyyMMddHHmmss", date);
		Logger.error(TAG, "strDate="+strDate);
		return strDate;
	}

	/**
	 * 在指定日期上增加或减少月数 YYYY-MM-DD
	 * 
	 * @param date
	 * @param num
	 * @return
	 */
	public static String addMonths(String date, int num) {
		// If the input does not match the pattern, parseDate returns null and Calendar.setTime
		// then throws NullPointerException.
		Date dt = parseDate("yyyy-MM-dd", date);
		Calendar ca = Calendar.getInstance();
		ca.setTime(dt);
		// Calendar clamps the day of the month, so adding a month to the 31st gives the last day
		// of a shorter month; a negative num moves backward.
		ca.add(Calendar.MONTH, num);
		return formatDate("yyyy-MM-dd", ca.getTime());
	}
	
	/**
	 * 在指定日期上增加或减少月数 YYYYMMDD
	 * 
	 * @param date
	 * @param num
	 * @return
	 */
	public static String addMonthsCompact(String date, int num) {
		// Same as addMonths, but both the input and the output use the compact yyyyMMdd form.
		Date dt = parseDate("yyyyMMdd", date);
		Calendar ca = Calendar.getInstance();
		ca.setTime(dt);
		ca.add(Calendar.MONTH, num);
		return formatDate("yyyyMMdd", ca.getTime());
	}
	
	/**
	 * 在指定日期上增加或减少天数 YYYY-MM-DD
	 * 
	 * @param date
	 * @param num
	 * @return
	 */
	public static String addDays(String date, int num) {
		Date dt = parseDate("yyyy-MM-dd", date);
		Calendar ca = Calendar.getInstance();
		ca.setTime(dt);
		// Calendar carries the result across month and year boundaries, so adding one day to the
		// last day of a month gives the first day of the next.
		ca.add(Calendar.DATE, num);
		return formatDate("yyyy-MM-dd", ca.getTime());
	}

	/**
	 * 根据指定日期和日期格式 取得星期
	 * 
	 * @param pattern
	 * @param strDate
	 * @return
	 */
	public static String getWeekday(String pattern, String strDate) {
		String week = "星期";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Calendar calendar = Calendar.getInstance();
		try {
			// If parsing fails, the calendar keeps the current time, so today's weekday is
			// returned instead.
			calendar.setTime(sdf.parse(strDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		 // DAY_OF_WEEK holds exactly one of the seven constants, so only one suffix is appended.
		 if(calendar.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY){
		     week=new StringBuilder().append(week).append("天").toString();
		 }
		 if(calendar.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY){
		     week=new StringBuilder().append(week).append("一").toString();
		 }
		 if(calendar.get(Calendar.DAY_OF_WEEK)==Calendar.TUESDAY){
		     week=new StringBuilder().append(week).append("二").toString();
		 }
		 if(calendar.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY){
		     week=new StringBuilder().append(week).append("三").toString();
		 }
		 if(calendar.get(Calendar.DAY_OF_WEEK)==Calendar.THURSDAY){
		     week=new StringBuilder().append(week).append("四").toString();
		 }
		 if(calendar.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY){
		     week=new StringBuilder().append(week).append("五").toString();
		 }
		 if(calendar.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY){
		     week=new StringBuilder().append(week).append("六").toString();
		 }
		return week;

	}	
	
	/**
	 * 按指定格式把日期转换为字符串
	 * 
	 * @param pattern
	 * @param date
	 * @return
	 */
	public static String formatDate(String pattern, Date date) {
		String ds = null;
		SimpleDateFormat sdf = null;
		try {
			sdf = new SimpleDateFormat(pattern);
			// An invalid pattern or a null date throws inside the try, and the method then returns
			// null.
			ds = sdf.format(date);
		} catch (Exception e) {
			Logger.error(TAG, "dateToStr::>>" + e.toString());
		}

		return ds;
	}

	/**
	 * 按指定格式把字符串转换为日期
	 * 
	 * @param pattern
	 * @param in
	 * @return
	 */
	public static Date parseDate(String pattern, String in) {
		Date d = null;
		SimpleDateFormat sdf = null;
		try {
			sdf = new SimpleDateFormat(pattern);
			// SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
			// failing; unparseable text yields null.
			d = sdf.parse(in);
		} catch (ParseException e) {
			Logger.error(TAG, "strToDate ParseException::>>" + e.toString());
		} catch (Exception e) {
			Logger.error(TAG, "strToDate Exception::>>" + e.toString());
		}
		return d;
	}

	/**
	 * 得到间隔时间（天、时、分、秒）
	 * 
	 * @param duration
	 * @return
	 */
	public static String[] splitDuration(long duration) {
		String[] dateStr = new String[4];
		// Takes the duration in seconds. For example, 90061 gives 1 day, 1 hour, 1 minute and 1
		// second.
		int parts = 86400;
		// day
		int day = (int) Math.floor(duration / parts);
		duration = duration % parts;
		// hour
		parts = 3600;
		int hour = (int) Math.floor(duration / parts);
		duration = duration % parts;
		// minute
		parts = 60;
		int minute = (int) Math.floor(duration / parts);
		duration = duration % parts;
		// second
		int second = (int) Math.floor(duration);
		dateStr[0] = day + "";
		dateStr[1] = hour + "";
		dateStr[2] = minute + "";
		dateStr[3] = second + "";
		return dateStr;
	}
}
