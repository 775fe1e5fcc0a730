/*
 * Universal Image Loader downloader that adds the stored cookie to each image connection it opens,
 * on top of the base class's connection setup.
 */
package cn.obvato.wight;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

import cn.obvato.util.SharedPreferencesUtil;

/**
 * 图片下载器：请求时带上登录保存的cookie
 */
public class AuthImageDownloader extends BaseImageDownloader {

	private SharedPreferencesUtil preferencesUtil;

	public AuthImageDownloader(Context context) {
		super(context);
		preferencesUtil = new SharedPreferencesUtil(context);
	}

	@Override
	protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
		HttpURLConnection conn = super.createConnection(url, extra);
		String cookie = preferencesUtil.getCookie();
		// getCookie has to return a non-null string here; an empty string adds no cookie header.
		if (!cookie.equals("")) {
			conn.setRequestProperty("cookie", cookie);
		}
		return conn;
	}
}
