/*
 * Sends the app's HTTP requests and wraps each reply as a Jresp holding the status code and body
 * text, or returns null when the request fails. GET, form or JSON POST, and multipart uploads use
 * Apache HttpClient. The JSON POST, PUT and caller-chosen-verb calls use HttpURLConnection. Every
 * request method first rebinds the static preferencesUtil to the caller's Context, and most read
 * the stored cookie string and access token from it for headers. excuteGet with type "8" and postP
 * with type "login" rewrite that stored cookie from the server's cookies, and the static run flag
 * lets the HttpURLConnection readers stop mid-body.
 */
package cn.obvato.tcpip;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.obvato.util.SharedPreferencesUtil;

import com.alibaba.fastjson.JSON;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members except setThreadRunnable are static, so the preferences helper and the run flag are
 * shared by every caller in the process.
 */
@SuppressLint("NewApi") public class Connection_Params_http {
	static HttpURLConnection hconnect;
	static String sessionId = "";
	/**
	 * postP sets this to the "language_choice" preferences when it needs the language header.
	 */
	public static SharedPreferences sharedPreferences;
	/**
	 * Each request method replaces this before use, so calls with different contexts on different
	 * threads overwrite each other's instance. The cookie and token headers are all read through
	 * it.
	 */
	public static SharedPreferencesUtil preferencesUtil;
	private static final String CHARSET = "UTF8";
	/**
	 * Checked before each line is read in the HttpURLConnection methods. volatile, together with
	 * the lock on mLocker, makes a change from another thread visible to those readers.
	 */
	private static volatile boolean isThreadRunnable = true;
	private static Object mLocker = new Object();
	static String aMainurl;

	static String aUrl;

	public static Jresp get(Context mcontext, String type, boolean falg,
			String targetURL, Map<String, String> map) {
		String urlParameters = null;
		// Binds preferencesUtil to mcontext so that excuteGet can read the stored cookie and
		// token. falg then decides whether they are sent.
		preferencesUtil = new SharedPreferencesUtil(mcontext);
		urlParameters = encodeParam(map);
		return excuteGet(type, falg, targetURL, urlParameters);
	}

	/**
	 * Runs a GET with 30-second connect and socket timeouts. The body text is read only for status
	 * 200, and any other status yields a Jresp with an empty body. A protocol or I/O error leaves
	 * jr null for the caller.
	 */
	private static Jresp excuteGet(String type, boolean falg,
			String targetURL, String urlParameters) {
		Jresp jr = null;
		HttpGet mHttpGet = null;
		HttpResponse mHttpResponse;
		DefaultHttpClient httpClient = null;
		HttpEntity mHttpEntity;
		HttpParams httpParams;
		int stateCode = 0;
		String result = "";
		System.out.println("targetURL=" + targetURL);
		// targetURL must be a complete, well-formed URL. HttpGet throws IllegalArgumentException
		// for a malformed one, which is not among the caught exceptions.
		mHttpGet = new HttpGet(targetURL);
		httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		// When falg is set, the stored cookie string and access token go out as headers. Both
		// branches add the same two headers.
		if (falg) {
			if (type.equals("8")) {
				mHttpGet.addHeader("cookie", preferencesUtil.getCookie());
				mHttpGet.addHeader("authorization",
						preferencesUtil.getaccess_token());
			} else {

				mHttpGet.addHeader("cookie", preferencesUtil.getCookie());

				mHttpGet.addHeader(new BasicHeader("authorization",
						preferencesUtil.getaccess_token()));
			}

		}
		try {
			// A new client is built per call, so its cookie store starts empty and holds only the
			// cookies this response sets.
			httpClient = new DefaultHttpClient();
			/* Sets the timeout default */
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 30000); // HTTP
																		// connection
																		// timeout
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 30000); // socket timeout
			mHttpResponse = httpClient.execute(mHttpGet);
			stateCode = mHttpResponse.getStatusLine().getStatusCode();
			if (stateCode == HttpStatus.SC_OK) {
				mHttpEntity = mHttpResponse.getEntity();
				result = EntityUtils.toString(mHttpEntity);

				// For type "8", the cookies the server set are folded into one
				// "name=value;name=value" string and saved as the stored cookie.
				if (type.equals("8")) {

					CookieStore mCookieStore = httpClient.getCookieStore();
					List<Cookie> cookies = mCookieStore.getCookies();
					// For any URL other than init_login, the stored cookie is cleared first, so
					// the new cookies replace it. On init_login they are appended instead.
					// Example: stored "a=1" and server sets b=2; init_login gives "a=1;b=2", any
					// other URL gives "b=2".
					if (!targetURL.contains("shop/comm/init_login")) {
						preferencesUtil.setCookie("");
					}
					for (int i = 0; i < cookies.size(); i++) {

						String mSESSIONNAME = cookies.get(i).getName();
						String mSESSIONID = cookies.get(i).getValue();
						// The first cookie starts the string with no separator, and later ones are
						// joined with ";".
						if (preferencesUtil.getCookie().equals("")) {
							preferencesUtil.setCookie(mSESSIONNAME + "="
									+ mSESSIONID);

						} else {
							preferencesUtil.setCookie(preferencesUtil
									.getCookie() + ";" + mSESSIONNAME + "="
									+ mSESSIONID);
						}

					}
				}
			}

			// Built for every status, not only 200, so callers must check the code before trusting
			// the body.
			jr = new Jresp(
					mHttpResponse.getStatusLine().getStatusCode(),
					result);
			System.out.println("code=" + mHttpResponse.getStatusLine().getStatusCode()
					+ " = result = " + result);
		} catch (ClientProtocolException mClientProtocolException) {
		} catch (IOException mIOException) {
		}
		return jr;
	}

	/**
	 * Joins key=value pairs with "&", URL-encoding only the values as UTF-8. Keys go in as they
	 * are, in the map's iteration order. A null map gives "" and a null value gives "key=".
	 * Example: {q="a b", n="1"} in that order gives "q=a+b&n=1".
	 */
	public static String encodeParam(Map<String, String> params) {
		if (params == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		for (String key : params.keySet()) {
			Object val = params.get(key);
			if (sb.length() != 0) {
				sb.append("&");
			}
			try {
				final Object encodedVal = val == null ? "" : URLEncoder
						.encode(val.toString(), "UTF8");
				sb.append(key + "=" + encodedVal);
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}

		}
		return sb.toString();
	}

	/**
	 * Clears the WebView cookie store and syncs it, leaving the cookie string in preferencesUtil
	 * untouched. CookieSyncManager.getInstance() throws IllegalStateException unless
	 * createInstance was called earlier.
	 */
	public static void removeAllCookie() {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	public static Jresp postParam(Context mcontext, String type,
			boolean falg, String imageUrl, Map<String, String> params,
			File[] files, String filekey) {

		preferencesUtil = new SharedPreferencesUtil(mcontext);
		Jresp jr = null;
		int stateCode = 0;
		HttpURLConnection urlConnection = null;
		URL mUrl;
		InputStream mInputS;
		BufferedReader mBufferedR;
		try {
			if (type.equals("1")) {
			}
			String urlParameters = null;
			// The body is the flat JSON object from getRequestData, sent with the stored cookie
			// and token as headers.
			urlParameters = getRequestData(params, "UTF-8").toString();
			StringBuffer bufferRes = null;
			mUrl = new URL(imageUrl);
			// getBytes() uses the platform default charset, and Content-Length counts these bytes,
			// not characters, so non-ASCII values make the two differ.
			byte[] data = urlParameters.toString().getBytes();

			// 设置请求时间
			urlConnection = (HttpURLConnection) mUrl.openConnection();
			urlConnection.setConnectTimeout(30000);
			urlConnection.setReadTimeout(30000);
			urlConnection.setRequestProperty("accept", "*/*");
			urlConnection.setRequestProperty("connection", "Keep-Alive");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setUseCaches(false);
			urlConnection.setRequestProperty("Content-Type",
					"application/json");

			urlConnection.setRequestProperty("cookie",
					preferencesUtil.getCookie());
			urlConnection.setRequestProperty("authorization",
					preferencesUtil.getaccess_token());
			urlConnection.setRequestProperty("Content-Length",
					String.valueOf(data.length));
			// Writing the body starts the request, so every request property has to be set before
			// this line. Setting one afterwards throws IllegalStateException.
			urlConnection.getOutputStream().write(data);
			// getResponseCode() reports error codes too, but getInputStream() below throws
			// IOException for codes of 400 and up. Such replies end in the catch, and the method
			// returns null instead of a Jresp with that code.
			stateCode = urlConnection.getResponseCode();
			System.out.println("post--code=" + stateCode);
			// 此处getInputStream会隐含的进行connect(即：如同调用上面的connect()方法，
			// 所以在开发中不调用上述的connect()也可以)。
			mInputS = urlConnection.getInputStream();
			mBufferedR = new BufferedReader(new InputStreamReader(mInputS));

			String mLines = null;
			bufferRes = new StringBuffer();
			/***
			 * Determine whether the thread is running, otherwise the program is
			 * running run, the current Act page cannot be stopped
			 */
			while (getThreadRunnable()
					&& (mLines = mBufferedR.readLine()) != null) {
				// Each line is stored with a trailing "\n", so a non-empty body always ends with a
				// newline.
				bufferRes.append(mLines).append("\n");
			}
			// If the run flag went false during the read, the loop stopped early and this partial
			// body is still returned with the status.
			jr = new Jresp(stateCode, bufferRes.toString().replace(
					"", ""));
			System.out.println("post===" + bufferRes.toString());
		} catch (IOException e) {
		}
		return jr;
	}

	public static Jresp postParamJson(Context mcontext, String type,
			boolean falg, String imageUrl, Map<String, Object> params,
			File[] files, String filekey) {

		preferencesUtil = new SharedPreferencesUtil(mcontext);
		Jresp jr = null;
		int stateCode = 0;
		HttpURLConnection urlConnection = null;
		URL mUrl;
		InputStream mInputS;
		BufferedReader mBufferedR;
		try {
			if (type.equals("1")) {
			}
			String urlParameters = null;
			// Same request as postParam, but fastjson serializes the map, so numbers, booleans and
			// nested maps keep their JSON types. An empty map sends "{}".
			urlParameters = getRequestJson(params, "UTF-8").toString();
			StringBuffer bufferRes = null;
			byte[] data = urlParameters.toString().getBytes();
			mUrl = new URL(imageUrl);
			System.out.println("url===" + imageUrl);

			// 设置请求时间
			urlConnection = (HttpURLConnection) mUrl.openConnection();
			urlConnection.setConnectTimeout(30000);
			urlConnection.setReadTimeout(30000);
			urlConnection.setRequestProperty("accept", "*/*");
			urlConnection.setRequestProperty("connection", "Keep-Alive");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setUseCaches(false);

			urlConnection.setRequestProperty("Content-Type",
					"application/json");
			urlConnection.setRequestProperty("cookie",
					preferencesUtil.getCookie());
			urlConnection.setRequestProperty("authorization",
					preferencesUtil.getaccess_token());
			urlConnection.setRequestProperty("Content-Length",
					String.valueOf(data.length));
			urlConnection.getOutputStream().write(data);
			stateCode = urlConnection.getResponseCode();
			System.out.println("post--code=" + stateCode);
			// 此处getInputStream会隐含的进行connect(即：如同调用上面的connect()方法，
			// 所以在开发中不调用上述的connect()也可以)。
			mInputS = urlConnection.getInputStream();
			mBufferedR = new BufferedReader(new InputStreamReader(mInputS));

			String mLines = null;
			bufferRes = new StringBuffer();
			/***
			 * Determine whether the thread is running, otherwise the program is
			 * running run, the current Act page cannot be stopped
			 */
			while (getThreadRunnable()
					&& (mLines = mBufferedR.readLine()) != null) {
				bufferRes.append(mLines).append("\n");
			}
			jr = new Jresp(stateCode, bufferRes.toString().replace(
					"", ""));
			System.out.println("post===" + bufferRes.toString());
		} catch (IOException e) {
			// The error is printed, but jr stays null for the caller.
			System.out.print("" + e.toString());
		}
		return jr;
	}

	public static Jresp postParamJsonPut(Context mcontext, String type,
			boolean falg, String imageUrl, Map<String, Object> params,
			File[] files, String filekey) {

		preferencesUtil = new SharedPreferencesUtil(mcontext);
		Jresp jr = null;
		int stateCode = 0;
		HttpURLConnection urlConnection = null;
		URL mUrl;
		InputStream mInputS;
		BufferedReader mBufferedR;
		try {
			if (type.equals("1")) {
			}
			String urlParameters = null;
			urlParameters = getRequestJson(params, "UTF-8").toString();
			StringBuffer bufferRes = null;
			byte[] data = urlParameters.toString().getBytes();
			mUrl = new URL(imageUrl);
			System.out.println("url===" + imageUrl);

			// 设置请求时间
			urlConnection = (HttpURLConnection) mUrl.openConnection();
			urlConnection.setConnectTimeout(30000);
			urlConnection.setReadTimeout(30000);
			urlConnection.setRequestProperty("accept", "*/*");
			urlConnection.setRequestProperty("connection", "Keep-Alive");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			// Identical to postParamJson except for the PUT verb; its log lines still say "post".
			urlConnection.setRequestMethod("PUT");
			urlConnection.setUseCaches(false);

			urlConnection.setRequestProperty("Content-Type",
					"application/json");
			urlConnection.setRequestProperty("cookie",
					preferencesUtil.getCookie());
			urlConnection.setRequestProperty("authorization",
					preferencesUtil.getaccess_token());
			urlConnection.setRequestProperty("Content-Length",
					String.valueOf(data.length));
			urlConnection.getOutputStream().write(data);
			stateCode = urlConnection.getResponseCode();
			System.out.println("post--code=" + stateCode);
			// 此处getInputStream会隐含的进行connect(即：如同调用上面的connect()方法，
			// 所以在开发中不调用上述的connect()也可以)。
			mInputS = urlConnection.getInputStream();
			mBufferedR = new BufferedReader(new InputStreamReader(mInputS));

			String mLines = null;
			bufferRes = new StringBuffer();
			/***
			 * Determine whether the thread is running, otherwise the program is
			 * running run, the current Act page cannot be stopped
			 */
			while (getThreadRunnable()
					&& (mLines = mBufferedR.readLine()) != null) {
				bufferRes.append(mLines).append("\n");
			}
			jr = new Jresp(stateCode, bufferRes.toString().replace(
					"", ""));
			System.out.println("post===" + bufferRes.toString());
		} catch (IOException e) {
		}
		return jr;
	}

	public static Jresp postP(Context mcontext, String type,
			boolean falg, String imageUrl, Map<String, String> params,
			File[] files, String filekey) {
		// params must be non-null, because its keys are walked before the try block and nothing
		// catches the resulting NullPointerException.
		preferencesUtil = new SharedPreferencesUtil(mcontext);
		Jresp jr = null;
		HttpPost httpRequest = new HttpPost(imageUrl);
		System.out.println("imageUrl=" + imageUrl);
		httpRequest.addHeader("charset", "UTF-8");
		List<NameValuePair> pairList = new ArrayList<NameValuePair>();
		for (String key : params.keySet()) {
			System.out.println("key= " + key + " and value= "
					+ params.get(key));
			pairList.add(new BasicNameValuePair(key, params.get(key)));

		}

		try {

			// A UTF-8 form body is the default entity. The type "6" branch below sends JSON
			// instead.
			HttpEntity httpentity = new UrlEncodedFormEntity(pairList, "utf-8");
			// Without falg no credentials are sent, only a language header from the saved id: 3
			// maps to en_US, and any other value, including the default 0, maps to zh_CN.
			if (!falg) {
				sharedPreferences = mcontext.getSharedPreferences(
						"language_choice", 0);
				int language_id = sharedPreferences.getInt("id", 0);
				String langer;
				if (language_id == 3) {
					langer = "en_US";
				} else {
					langer = "zh_CN";
				}
				httpRequest.addHeader("language", langer);

			} else {
				httpRequest.addHeader("cookie", preferencesUtil.getCookie());
				httpRequest.addHeader("authorization",
						preferencesUtil.getaccess_token());

			}
			// For type "6", the form entity built above goes unused. The map goes out as JSON with
			// an explicit application/json Content-Type.
			if (type.equals("6")) {
				StringEntity entity = new StringEntity(
						JSON.toJSONString(params), "UTF-8");
				httpRequest.setEntity(entity);
				httpRequest.setHeader("Content-Type", "application/json");
				System.out.println("json==" + JSON.toJSONString(params));
			} else {
				httpRequest.setEntity(httpentity);
			}

			DefaultHttpClient httpclient = new DefaultHttpClient();
			httpclient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 30000); // HTTP 连接超时
			httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					30000); // Socket 超时
			HttpResponse httpResponse = httpclient.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// Decoded as UTF-8 unless the response names its own charset.
				String strResult = EntityUtils
						.toString(httpResponse.getEntity(), "utf-8");
				// On login the stored cookie is always cleared and then rebuilt from this client's
				// cookies as "name=value;name=value", unlike excuteGet, which keeps the old value
				// on init_login.
				if (type.equals("login")) {
					CookieStore mCookieStore = httpclient.getCookieStore();
					List<Cookie> cookies = mCookieStore.getCookies();

					preferencesUtil.setCookie("");

					for (int i = 0; i < cookies.size(); i++) {

						String mSESSIONNAME = cookies.get(i).getName();
						String mSESSIONID = cookies.get(i).getValue();

						if (preferencesUtil.getCookie().equals("")) {
							preferencesUtil.setCookie(mSESSIONNAME + "="
									+ mSESSIONID);

						} else {
							preferencesUtil.setCookie(preferencesUtil
									.getCookie() + ";" + mSESSIONNAME + "="
									+ mSESSIONID);
						}

					}
				}

				jr = new Jresp(httpResponse.getStatusLine().getStatusCode(),
						strResult.toString().replace("", ""));
				System.out.println(" str.toString()==" + strResult.toString());
			} else {
				// A non-200 reply is parsed as JSON. If it contains error_description it is
				// returned with code 200, so callers read the error text as a normal reply.
				// Otherwise, or if the body is not JSON, jr stays null.
				String strResult = EntityUtils
						.toString(httpResponse.getEntity(), "utf-8");
				JSONObject jsonOj = null;
				try {
					jsonOj = new JSONObject(strResult);
					if (jsonOj.toString().contains("error_description")) {
						jr = new Jresp(200, strResult.toString().replace(
								"", ""));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return jr;
	}

	public static Jresp postPut(Context mcontext, String type,
			boolean falg, String imageUrl, Map<String, String> params,
			File[] files, String method) {
		preferencesUtil = new SharedPreferencesUtil(mcontext);
		Jresp jr = null;
		int stateCode = 0;
		HttpURLConnection urlConnection = null;
		URL mUrl;
		InputStream mInputS;
		BufferedReader mBufferedR;
		try {
			if (type.equals("1")) {
			}
			String urlParameters = null;
			// Same flow as postParam but with the verb taken from method. An unsupported verb
			// makes setRequestMethod throw ProtocolException, an IOException, so the result is
			// null.
			urlParameters = getRequestData(params, "UTF-8").toString();
			StringBuffer bufferRes = null;

			byte[] data = urlParameters.toString().getBytes();
			mUrl = new URL(imageUrl);
			System.out.println("url===" + imageUrl);

			// 设置请求时间
			urlConnection = (HttpURLConnection) mUrl.openConnection();
			urlConnection.setConnectTimeout(30000);
			urlConnection.setReadTimeout(30000);
			urlConnection.setRequestProperty("accept", "*/*");
			urlConnection.setRequestProperty("connection", "Keep-Alive");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod(method);
			urlConnection.setUseCaches(false);

			urlConnection.setRequestProperty("Content-Type",
					"application/json");
			urlConnection.setRequestProperty("cookie",
					preferencesUtil.getCookie());
			urlConnection.setRequestProperty("authorization",
					preferencesUtil.getaccess_token());
			urlConnection.setRequestProperty("Content-Length",
					String.valueOf(data.length));
			urlConnection.getOutputStream().write(data);
			stateCode = urlConnection.getResponseCode();
			System.out.println("post--code=" + stateCode);
			// 此处getInputStream会隐含的进行connect(即：如同调用上面的connect()方法，
			// 所以在开发中不调用上述的connect()也可以)。
			mInputS = urlConnection.getInputStream();
			mBufferedR = new BufferedReader(new InputStreamReader(mInputS));

			String mLines = null;
			bufferRes = new StringBuffer();
			/***
			 * Determine whether the thread is running, otherwise the program is
			 * running run, the current Act page cannot be stopped
			 */
			while (getThreadRunnable()
					&& (mLines = mBufferedR.readLine()) != null) {
				bufferRes.append(mLines).append("\n");
			}
			jr = new Jresp(stateCode, bufferRes.toString().replace(
					"", ""));
			System.out.println("post===" + bufferRes.toString());
		} catch (IOException e) {
		}
		return jr;
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static void responseUpdateCookieHttpURL(
			java.net.CookieStore cookieJar) {
		// Copies each cookie's name and value into a map local to this call. A later cookie with
		// the same name overwrites the earlier entry.
		List<HttpCookie> cookies = cookieJar.getCookies();
		HashMap<String, String> cookieHashMap = null;
		if (null == cookieHashMap) {
			cookieHashMap = new HashMap<String, String>();
		}
		for (HttpCookie cookie : cookies) {
			String cookieKey = cookie.getName();
			String cookieValue = cookie.getValue();
			if (cookieHashMap.size() != 0) {
				String oldCookieValue = cookieHashMap.get(cookieKey);
				if (!cookieValue.equals(oldCookieValue)) {

				}
			}
			cookieHashMap.put(cookieKey, cookieValue);
		}
	}

	/**
	 * Thread access Switch: TRUE: true, continue to run; false: means the
	 * thread stops executing
	 *
	 * @return
	 */
	public static boolean getThreadRunnable() {
		// Reading under mLocker keeps a read from overlapping a write made by setThreadRunnable.
		synchronized (mLocker) {
			return isThreadRunnable;
		}
	}

	/**
	 * Thread access The switch configuration module: Set up threaded access
	 * switch.
	 *
	 * @param shutdown
	 *            true: Thread to continue running; false: means the thread stops
	 *            executing
	 */
	public void setThreadRunnable(boolean shutdown) {
		// This is an instance method, yet the flag is static and shared by every request in the
		// process. Once set to false, readers stop early until something sets it true again.
		synchronized (mLocker) {
			isThreadRunnable = shutdown;
		}
	}

	public static String getRequestData(Map<String, String> params,
			String encode) {
		// Builds a one-level JSON object by string joining. Each value goes in through string
		// concatenation inside quotes, so every value is sent as a JSON string. An empty map gives
		// "{}" and a null map throws NullPointerException.
		String jsonStr = "{}";
		if (params.size() > 0) {
			jsonStr = "";
			Set<?> keys = params.keySet();
			for (Object key : keys) {
				jsonStr += "\"" + key + "\":\"" + params.get(key) + "\",";
			}
			// Example for {a=1}: the loop yields "a":"1", and the substring drops the leading
			// quote and the trailing quote and comma, leaving a":"1. The suffix "} and the prefix
			// {" then restore them, giving {"a":"1"}.
			jsonStr = jsonStr.substring(1, jsonStr.length() - 2);
			jsonStr = jsonStr + "\"}";
			System.out.println("post 参数==" + "{\"" + jsonStr);
			jsonStr = "{\"" + jsonStr;
		}
		return jsonStr;
	}

	public static String getRequestJson(Map<String, Object> params,
			String encode) {
		String jsonStr = "{}";
		// The empty-map check returns "{}" without calling fastjson; any other map is serialized
		// by JSON.toJSONString.
		if (params.size() > 0) {
			jsonStr = JSON.toJSONString(params);
			System.out.print("jsonStr==" + jsonStr);
		}
		return jsonStr;
	}

	public static Jresp postImageOnlen(Context mcontext,
			String imageUrl, Map<String, String> params,
			File[] files) {
		// Uploads params as UTF-8 text parts and every file under the part name "files", typed
		// image/jpeg whatever its real format. Only the access token is sent as a header, with no
		// cookie.
		preferencesUtil = new SharedPreferencesUtil(mcontext);
		Jresp jr = null;
		try {
			HttpPost request = new HttpPost(imageUrl); // 服务器路径
			request.setHeader("authorization",
					preferencesUtil.getaccess_token());
			// Callers must pass a non-null params: toString() here would throw
			// NullPointerException, which none of the catches below cover.
			System.out.println("url post =" + imageUrl + "==="
					+ params.toString());
			request.addHeader("charset", "UTF-8");

			MultipartEntity entity = new MultipartEntity();

			// params不为空,则循环取出参数名称得到参数值
			if (params != null && !params.isEmpty()) {
				Iterator iterator = params.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator
							.next();
					entity.addPart(entry.getKey(), new StringBody(entry
							.getValue(), Charset.forName("UTF-8")));
				}
			}
			// files 不为空,则循环取出文件
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					entity.addPart("files",
							new FileBody(files[i], "image/jpeg"));
				}
			}

			request.setEntity(entity);

			// Uses the thread-safe client from getNewHttpClient, then sets its connect and socket
			// timeouts to 30 seconds.
			HttpClient client = getNewHttpClient();
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 30000); // HTTP 连接超时
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					30000); // Socket 超时
			HttpResponse response = client.execute(request);
			int stateCode = response.getStatusLine().getStatusCode();
			StringBuffer sb = new StringBuffer();
			// Only a 200 reply has its body read. Lines are concatenated without separators, so a
			// multi-line body loses its line breaks, and other codes return an empty body with the
			// status.
			if (stateCode == HttpStatus.SC_OK) {
				HttpEntity result = response.getEntity();
				if (result != null) {
					InputStream is = result.getContent();
					BufferedReader br = new BufferedReader(
							new InputStreamReader(is));
					String tempLine;
					while ((tempLine = br.readLine()) != null) {
						sb.append(tempLine);
					}
				}
			}
			jr = new Jresp(stateCode,
					sb.toString().replace("", ""));
			System.out.println("stateCode =" + stateCode + "=json=" + sb
					.toString().replace("", ""));
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		}

		return jr;
	}

	public static Jresp postImageOnlen2(Context mcontext,
			String imageUrl, Map<String, String> params,
			File[] files) {
		// Same upload as postImageOnlen, but it also sends the stored cookie, trims each text
		// value and names each file part "file".
		preferencesUtil = new SharedPreferencesUtil(mcontext);
		Jresp jr = null;
		try {
			HttpPost request = new HttpPost(imageUrl); // 服务器路径
			request.setHeader("cookie", preferencesUtil.getCookie());
			request.setHeader("authorization",
					preferencesUtil.getaccess_token());
			System.out.println("url post =" + imageUrl + "==="
					+ params.toString());
			request.addHeader("charset", "UTF-8");

			MultipartEntity entity = new MultipartEntity();

			// params不为空,则循环取出参数名称得到参数值
			if (params != null && !params.isEmpty()) {

				for (Map.Entry<String, String> entry : params.entrySet()) {
					// Because of trim(), a null value in params throws NullPointerException, which
					// is not among the handled exception types.
					entity.addPart(entry.getKey(), new StringBody(entry
							.getValue().trim(), Charset.forName("UTF-8")));
				}
			}
			// files 不为空,则循环取出文件
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					entity.addPart("file", new FileBody(files[i], "image/jpeg")); // file
																					// 服务器 获取文件标记
				}
			}
			request.setEntity(entity);

			HttpClient client = getNewHttpClient();
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 30000); // HTTP 连接超时
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					30000); // Socket 超时
			HttpResponse response = client.execute(request);
			int stateCode = response.getStatusLine().getStatusCode();
			StringBuffer sb = new StringBuffer();
			if (stateCode == HttpStatus.SC_OK) {
				HttpEntity result = response.getEntity();
				if (result != null) {
					InputStream is = result.getContent();
					BufferedReader br = new BufferedReader(
							new InputStreamReader(is));
					String tempLine;
					while ((tempLine = br.readLine()) != null) {
						sb.append(tempLine);
					}
				}
			}
			jr = new Jresp(stateCode,
					sb.toString().replace("", ""));
			System.out.println("stateCode =" + stateCode + "=json=" + sb
					.toString().replace("", ""));
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		}

		return jr;
	}

	public static HttpClient getNewHttpClient() {
		try {
			// Builds a client with a thread-safe connection manager, HTTP/1.1 and UTF-8 content
			// charset. It maps http to port 80 and https to port 443 with the default SSL socket
			// factory.
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			// Any exception during setup falls back to a plain DefaultHttpClient with its default
			// settings, so callers always get a client.
			return new DefaultHttpClient();
		}
	}
}
