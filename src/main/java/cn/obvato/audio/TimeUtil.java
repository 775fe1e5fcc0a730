/*
 * Formats a millisecond count as zero-padded minutes and seconds, e.g. 125000 gives 02:05.
 */
package cn.obvato.audio;

import java.util.Locale;

public class TimeUtil {

	// 毫秒转为 mm:ss
	public static String formatInt(int time) {
		int second = time / 1000;
		return String.format(Locale.US, "%02d:%02d", second / 60, second % 60);
	}
}
