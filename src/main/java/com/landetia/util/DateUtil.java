/*
 * Date text of the older screens' lists.
 */
package com.landetia.util;

import com.landetia.rcc.util.DateUtils;

public class DateUtil {

	/**
	 * Unix 秒（文本）转为 yyyy-MM-dd HH:mm:ss；不是数字时原样返回
	 */
	public static String convertTime(String seconds) {
		try {
			return DateUtils.formatSeconds(Long.parseLong(seconds.trim()), "yyyy-MM-dd HH:mm:ss");
		} catch (RuntimeException e) {
			return seconds;
		}
	}
}
