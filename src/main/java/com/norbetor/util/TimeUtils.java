/*
 * Time helpers built on the device's default locale and time zone: a current-time string, parsing
 * of a date string to Unix seconds, and two labels for how long ago a seconds timestamp was.
 */
package com.norbetor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
	/**
	 * 获取当前的时间
	 * @return 返回时间格式为yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentTime(){
	    SimpleDateFormat from  =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    Date date =new Date(System.currentTimeMillis());
	    String str = from.format(date);
	    return str;
	}
	/**
	 * 将北京时间转换为Unix时间戳
	 * @param dateStr
	 * @param format
	 * @return
	 */
	public static long  beijingTime2UnixTimestamp(String dateStr, String format){
		// Parsing uses the default time zone, not a fixed one; on a ParseException the method
		// returns 0, and on success dividing by 1000 drops the milliseconds.
		SimpleDateFormat sdf  = new SimpleDateFormat(format, Locale.getDefault());
		long timestamp=0;
		try {
			Date date=sdf.parse(dateStr);
			timestamp=date.getTime();
			timestamp/=1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return  timestamp;
	}

	/**
	 * 转换为标准时间
	 * @param timeStr
	 * @return
	 */
	public static String getStandardDate(String timeStr){
		StringBuffer sb = new StringBuffer();
		long nowInMills = System.currentTimeMillis();
		// timeStr must be a decimal count of seconds, or parseLong throws NumberFormatException.
		long beference = Long.parseLong(timeStr);
		long time = 1000 * beference;
		long timeInMills = nowInMills - time;
		long seconds = (long) Math.ceil((timeInMills / 1000));
		// The unit counts round up: 90,000 ms gives 1500 / 1000f = 1.5, so minutes = 2, while
		// hours and days both come to 1, and the result is "2分钟前".
		long minutes = (long) Math.ceil((timeInMills / 60 / 1000f));
		long hours = (long) Math.ceil(((timeInMills / 60 / 60) / 1000f));
		long days = (long) Math.ceil(((timeInMills / 24 / 60 / 60) / 1000f));

		// Each test needs a count of at least 2, so a count of 1 drops to the next smaller unit,
		// and under 2000 ms gives "刚刚".
		if ((days - 1) > 0) {
			sb.append(days + "天");
		} else if ((hours - 1) > 0) {
			if (hours >= 24) {
				sb.append("1天");
			} else {
				sb.append(hours + "小时");
			}
		} else if ((minutes - 1) > 0) {
			if (minutes == 60) {
				sb.append("1小时");
			} else
				sb.append(minutes + "分钟");
		} else if ((seconds - 1) > 0) {
			if (seconds == 60) {
				sb.append("1分钟");
			} else {
				sb.append(seconds + "秒");
			}
		} else {
			sb.append("刚刚");
		}
		if (!sb.toString().equals("刚刚")) {
			sb.append("前");
		}
		return sb.toString();
	}

	/**
	 * 转换时间
	 * @param timeStamp
	 * @return
	 */
	public static String convertTimeToFormat(long timeStamp) {
		long curTime = System.currentTimeMillis() / 1000;
		// A future timestamp makes time negative and falls to the last "刚刚"; months count as 30
		// days and years as 360 days, and time = 7200 gives "2小时前".
		long time = curTime - timeStamp;

		return time < 60 && time >= 0 ? "刚刚" : time >= 60 && time < 3600 ? time / 60 + "分钟前"
				: time >= 3600 && time < 3600 * 24 ? time / 3600 + "小时前" : time >= 3600 * 24 && time < 3600 * 24 * 30
				? time / 3600 / 24 + "天前" : time >= 3600* 24 * 30 && time < 3600 * 24 * 30 * 12 ? time / 3600 / 24 / 30 + "个月前"
				: time >= 3600 * 24 * 30 * 12  ? time / 3600 / 24 / 30 / 12 + "年前" : "刚刚";
	}
}
