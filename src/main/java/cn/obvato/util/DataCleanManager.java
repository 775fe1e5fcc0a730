/*
 * Measures a folder's size by walking it recursively and formats the result in 1024-based units,
 * and empties the app's internal and external cache folders plus any extra paths given.
 */
package cn.obvato.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小统计与清除
 */
public class DataCleanManager {

	/**
	 * 获取文件夹大小，格式化为 Byte/KB/MB/GB
	 */
	public static String getCacheSize(File file) throws Exception {
		double size = getFolderSize(file);
		String[] units = { "Byte", "KB", "MB", "GB" };
		int i = 0;
		// Divides by 1024 until the value is below 1024 or the unit is GB; for example, 1536000
		// bytes becomes 1500 KB and then 1.46MB, since the pattern 0.0# prints one or two decimals
		// and no space goes before the unit.
		while (size >= 1024 && i < units.length - 1) {
			size /= 1024;
			i++;
		}
		return new DecimalFormat("0.0#").format(size) + units[i];
	}

	private static long getFolderSize(File file) {
		long size = 0;
		File[] files = file.listFiles();
		// listFiles returns null for a plain file or an unreadable path, so the length of the path
		// itself is used instead.
		if (files == null) {
			return file.length();
		}
		for (File f : files) {
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	/**
	 * 清除应用内外缓存及指定目录下的文件
	 */
	public static void cleanApplicationData(Context context, String... filepath) {
		deleteFiles(context.getCacheDir());
		deleteFiles(context.getExternalCacheDir());
		for (String path : filepath) {
			deleteFiles(new File(path));
		}
	}

	private static void deleteFiles(File dir) {
		// Recurses before each delete call so a folder is emptied before it is removed; the root
		// folders passed in are emptied but never deleted themselves.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			deleteFiles(f);
			f.delete();
		}
	}
}
