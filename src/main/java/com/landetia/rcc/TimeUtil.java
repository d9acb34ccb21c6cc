/*
 * Formats Unix timestamps, given in whole seconds as an int, as a relative Chinese "time ago"
 * label, an absolute date in a caller-chosen pattern, or month and day parts. All results use the
 * device's default time zone and locale. A timestamp of 0 yields an empty string in both
 * getTipTime overloads.
 */
package com.landetia.rcc;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class TimeUtil {

	public static String getTipTime(int time) {
		String ret = "";

		if (time == 0) {
			return ret;
		} else {
			int now = (int) (System.currentTimeMillis() / 1000);
			// Negative distances, meaning future times, fall into the first branch and read "刚刚".
			int dis = now - time;

			// The buckets end at 60 s, 1 hour, 1 day, 7 days, 30 days and 90 days, with integer
			// division inside each. For example, 864000 s (10 days) gives 864000/604800 = 1, so
			// the label is "约1周前".
			if (dis <= 60) {
				ret = "刚刚";
			} else if (dis <= 3600 && dis > 60) {
				int min = dis / 60;
				ret = "" + min + "分钟前";
			} else if (dis <= 86400 && dis > 3600) {
				int hour = dis / 3600;
				ret = "" + hour + "小时前";
			} else if (dis <= 604800 && dis > 86400) {
				int day = dis / 86400;
				ret = "约" + day + "天前";
			} else if (dis <= 2592000 && dis > 604800) {
				int day = dis / 604800;
				ret = "约" + day + "周前";
			} else if (dis <= 7776000 && dis > 2592000) {
				int day = dis / 2592000;
				ret = "约" + day + "个月前";
			} else {
				// Beyond 90 days an absolute date is shown, and "H" is the 24-hour hour field.
				DateFormat df = new SimpleDateFormat("yyyy年M月d日H时m分");
				// Widened to long before multiplying, because seconds times 1000 exceeds the int
				// range for present-day timestamps.
				ret = df.format((long) time * (long) 1000);
			}

		}
		return ret;
	}

	public static String getTipTime(int time, String format) {
		String ret = "";

		if (time == 0) {
			return ret;
		} else {

			DateFormat df = new SimpleDateFormat(format);
			ret = df.format((long) time * (long) 1000);

		}
		return ret;
	}
	
	public static String getMonth(int time) {
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis((long) time*1000);
		// Calendar.MONTH counts from 0, hence the +1.
		return String.valueOf(now.get(Calendar.MONTH) + 1);
	}

	public static String getMonthEnglishShort(int time) {
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis((long) time*1000);
		 
		String ret="";
        switch(now.get(Calendar.MONTH)){
            case 0:
                ret="Jan.";
                break;
            case 1:
                ret="Feb.";
                break;
            case 2:
            	ret="Mar.";
                break;
            case 3:
            	ret="Apr.";
                break;
            case 4:
            	ret="May.";
                break;
            case 5:
            	ret="Jun.";
                break;
            case 6:
            	ret="Jul";
                break;
            case 7:
            	ret="Aug";
                break;
            case 8:
            	ret="Sep";
                break;
            case 9:
            	ret="Oct.";
                break;
            case 10:
            	ret="Nov.";
                break;
            case 11:
            	ret="Dec.";
                break;
		}
        
        return ret;
	}

	public static String getDay(int time) {
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis((long) time*(long)1000);
		return String.valueOf(now.get(Calendar.DAY_OF_MONTH));
	}

}
