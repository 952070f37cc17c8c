/*
 * Formats calendar dates as strings. afterDate builds a zero-padded month and day label with a
 * Chinese weekday name for a day offset from now, and getDateformat applies any SimpleDateFormat
 * pattern to a given Date.
 */
package com.telrofen.cmnObject.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	
	/**
	 * 获取距离当前天数num天的日期，返回格式为：10月01日星期一
	 * @param num
	 * @return
	 */
	public static String afterDate(int num){
		Calendar cal=Calendar.getInstance();
		// Calendar.add rolls over month and year boundaries, so negative or large offsets also
		// work.
		cal.add(Calendar.DATE, num);
		int month=cal.get(Calendar.MONTH);
		int day=cal.get(Calendar.DAY_OF_MONTH);
		int week=cal.get(Calendar.DAY_OF_WEEK);
		String weekStr="";
		switch (week) {
		  case Calendar.SUNDAY:  
	            weekStr = "星期日";  
	            break;  
		  case Calendar.MONDAY:  
	            weekStr = "星期一";  
	            break;  
		   case Calendar.TUESDAY:  
	            weekStr = "星期二";  
	            break;  
		    case Calendar.WEDNESDAY:  
	            weekStr = "星期三";  
	            break;  
		    case Calendar.THURSDAY:  
	            weekStr = "星期四";  
	            break;  
		    case Calendar.FRIDAY:  
	            weekStr = "星期五";  
	            break;  
		    case Calendar.SATURDAY:  
	            weekStr = "星期六";  
	            break; 	
		}
		String mbefore="0";
		// MONTH is 0-based, so values below 9 are months 1 to 9 and need a leading zero: 8 becomes
		// "09", while 11 becomes "12".
		if(month<9){
			mbefore="0";
		}else{
			mbefore="";
		}
		// DAY_OF_MONTH is already 1-based
		String dbefore="0";
		if(day<10){
			dbefore="0";
		}else{
			dbefore="";
		}
		return mbefore+(month+1)+"月"+dbefore+day+"日"+weekStr;
	}
	
	 /**
	  * Builds a new SimpleDateFormat on every call, so no formatter instance is shared between
	  * threads; an invalid pattern throws IllegalArgumentException.
	  */
	 public static String getDateformat(String format,Date date){
	        SimpleDateFormat sFormat = new SimpleDateFormat(format);
	        String val = sFormat.format(date);
	        return val;
	    }
}
