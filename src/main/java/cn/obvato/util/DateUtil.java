/*
 * Formats the current time with SimpleDateFormat and shortens date strings by plain character
 * position.
 */
package cn.obvato.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具：服务器时间格式为 yyyy-MM-dd HH:mm:ss
 */
public class DateUtil {

	// 当前系统时间 yyyy-MM-dd HH:mm:ss
	public static String getSystemDateAll() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	// 当前系统时间 yyyy-MM-dd HH:mm
	public static String getSystemDateJson() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	// 去掉秒：yyyy-MM-dd HH:mm
	public static String getTimeDelSs(String date) {
		return cut(date, 16);
	}

	// 去掉时分秒：yyyy-MM-dd
	public static String getTimeDelsfm(String date) {
		return cut(date, 10);
	}

	/**
	 * Returns "" for null and the text unchanged when it is no longer than len; otherwise it cuts
	 * by position without checking the format, so a 19-character timestamp cut to 16 keeps only up
	 * to the minutes.
	 */
	private static String cut(String date, int len) {
		if (date == null) {
			return "";
		}
		return date.length() > len ? date.substring(0, len) : date;
	}
}
