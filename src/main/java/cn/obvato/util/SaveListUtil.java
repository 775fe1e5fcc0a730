/*
 * Wraps one private SharedPreferences file, writing lists as fastjson strings and returning the
 * stored JSON text without parsing it.
 */
package cn.obvato.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 以JSON形式把列表存入SharedPreferences
 */
public class SaveListUtil {

	private SharedPreferences sp;

	public SaveListUtil(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public <T> void setDataList(String tag, List<T> list) {
		// commit writes synchronously on the calling thread.
		sp.edit().putString(tag, JSON.toJSONString(list)).commit();
	}

	// 未保存过时返回null
	public String getDataList(String tag) {
		return sp.getString(tag, null);
	}
}
