/*
 * Holds one static boolean shared across the whole process, false until setIsExit changes it.
 */
package cn.obvato.util;

/**
 * 再按一次退出的标记
 */
public class UserHelper {

	private static boolean isExit = false;

	public static boolean getIsExit() {
		return isExit;
	}

	public static void setIsExit(boolean exit) {
		isExit = exit;
	}
}
