/*
 * Static click throttle: a call within 1000 ms of the last accepted call returns true and leaves
 * that time unchanged, so calls at t, t+600 and t+1100 return false, true and false.
 */
package cn.obvato.util;

/**
 * 防止重复点击：一秒内的第二次点击视为重复
 */
public class NoDoubleClickUtil {

	private static long lastClickTime;

	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
