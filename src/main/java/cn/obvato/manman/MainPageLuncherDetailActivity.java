/*
 * Shows a web page inside the app, with the title bar, the URL and the cookie chosen from the
 * launching intent's extras. initView reads the extras into fields, then setTitle sets up the
 * header and calls setWebView, which syncs a cookie and loads the page; when the push extra is
 * set, it then calls pushType. A page script can set typebmtp through the AndroidWebView bridge,
 * and that value later decides how the back button leaves the activity. When types is "1" a share
 * button appears. A completed share sends a message to myHandler, which shows a toast and posts a
 * share request whose reply comes back through showResult.
 */
package cn.obvato.manman;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.CustomizeToast;
import cn.obvato.wight.ProgressWebView;
import cn.obvato.wight.ShowProgress;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeDemo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class MainPageLuncherDetailActivity extends BaseActivityNoTime implements
		Qry, View.OnClickListener {
	private ShowProgress showProgress;// 提示框
	private Intent intent;
	private LinearLayout back_image_left, menu_image_right,
			search_image_left, liner_goodstype;
	private ProgressWebView webview;
	public ImageView item1, item_imageView;
	private LinearLayout main_webview;
	private DisplayImageOptions options;// 图片
	/**
	 * Each starts as an empty string, so the equals and contains checks in setTitle, setWebView
	 * and synCookies still work when an extra is absent.
	 */
	public String accessUrl = "", activityName = "", createDate = "",
			types = "", titleName = "", push = "", typenew = "", newsId = "";
	private CustomizeToast customizeToast;// 提示

	/**
	 * lastarg0 and changetype are only read from the intent and handed back unchanged in the
	 * result that onClick sets for the caller.
	 */
	public int lastarg0 = 0;
	public String sexselect = "";
	/**
	 * Written only by showInfoFromJs from page script; while it stays empty, the back button
	 * leaves through ScreenManager instead of returning a result.
	 */
	public String typebmtp = "";
	public String changetype = "";

	@Override
	public void initView() {
		// The layout must be set before setTitle looks up the header views and the web view by id.
		setContentView(R.layout.activity_luncherdetail);

		this.options = new DisplayImageOptions.Builder().cacheInMemory(true)// 缓存在内存
				.cacheOnDisc(true)// 缓存到文件
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.showImageOnLoading(R.drawable.photo_default)// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.photo_default)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.photo_default)// 设置图片加载或解码过程中发生错误显示的图片
				.displayer(new RoundedBitmapDisplayer(10))// 是否设置为圆角，弧度为多少
				.build();

		// All extras are copied into fields before setTitle runs, because setTitle, setWebView,
		// synCookies and pushType branch on them.
		intent = getIntent();
		if (intent.hasExtra("activityName")) {
			this.activityName = intent.getStringExtra("activityName");
		}

		if (intent.hasExtra("accessUrl")) {
			this.accessUrl = intent.getStringExtra("accessUrl");
		}
		if (intent.hasExtra("createDate")) {
			this.createDate = intent.getStringExtra("createDate");
		}
		if (intent.hasExtra("types")) {
			this.types = intent.getStringExtra("types");
		}
		if (intent.hasExtra("titleName")) {
			this.titleName = intent.getStringExtra("titleName");
		}
		if (intent.hasExtra("push")) {
			this.push = intent.getStringExtra("push");
		}
		if (intent.hasExtra("typenew")) {
			this.typenew = intent.getStringExtra("typenew");
		}
		if (intent.hasExtra("newsId")) {
			this.newsId = intent.getStringExtra("newsId");
		}
		if (intent.hasExtra("changetype")) {
			this.changetype = intent.getStringExtra("changetype");
		}
		if (intent.hasExtra("lastarg0")) {
			// Falls back to 0 if the extra is present but not an int.
			this.lastarg0 = intent.getIntExtra("lastarg0", 0);
		}
		// setTitle leads into setWebView and, for pushes, pushType, so the page load starts here.
		// copyToSD then writes the share image ahead of time, so showShare usually finds it
		// already in place.
		setTitle();
		// 复制分享图片到SD卡
		copyToSD(MainPageLuncherDetailActivity.this);
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		TextView item2 = (TextView) this.findViewById(R.id.item2);
		// Visibility 0 is View.VISIBLE and 8 is View.GONE, as used throughout setTitle.
		item2.setVisibility(0);
		item1 = (ImageView) this.findViewById(R.id.item1);
		item1.setVisibility(0);
		back_image_left = (LinearLayout) this
				.findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		this.liner_goodstype = (LinearLayout) this
				.findViewById(cn.obvato.manman.R.id.liner_goodstype);
		search_image_left = (LinearLayout) this
				.findViewById(R.id.search_image_left);
		this.menu_image_right = (LinearLayout) this
				.findViewById(cn.obvato.manman.R.id.menu_image_right);
		this.main_webview = (LinearLayout) this.findViewById(R.id.main_webview);
		this.liner_goodstype.setVisibility(0);
		this.back_image_left.setVisibility(0);
		this.menu_image_right.setVisibility(0);
		this.search_image_left.setVisibility(8);

		// The share button starts hidden and only becomes visible in the types "1" branch below.
		item_imageView = (ImageView) this.findViewById(R.id.item_imageView);
		item_imageView.setVisibility(8);
		item_imageView.setOnClickListener(this);
		item_imageView.setImageResource(R.drawable.useredit_bg_click);
		// For types "1" the title, a background and the share icon are shown; for "2" only
		// titleName is shown; any other value gets the default title string.
		if (types.equals("1")) {
			item2.setText(titleName);
			this.main_webview.setBackgroundResource(R.drawable.find_bg_image);
			item_imageView.setVisibility(0);
			item_imageView.setOnClickListener(this);
			item_imageView.setImageResource(R.drawable.btn_share);
		} else if (types.equals("2")) {
			item2.setText(titleName);

		} else {
			item2.setText(getResources().getString(
					R.string.mainpage_luncherdetail_title));

		}

		// 加载页面
		setWebView();
		// Only the exact value "push" triggers the status update request.
		if (push.equals("push")) {
			pushType();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			// If the page reported a value, the caller gets result code 1 with lastarg0 and
			// changetype; otherwise ScreenManager handles the back navigation.
			if (!typebmtp.equals("")) {
				Intent intent = new Intent();
				intent.putExtra("lastarg0", lastarg0);
				intent.putExtra("changetype", changetype);
				this.setResult(1, intent);
				this.finish();
			} else {
				ScreenManager.getScreenManager().goBlackPage();
				this.finish();
			}
			break;

		case R.id.item_imageView:
			// Sharing is tied to the same types "1" check that made the button visible.
			if (types.equals("1")) {
				showShare();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void showSuggestMsg() {
		if (showProgress != null)
			showProgress = null;
		// A new progress dialog is built on each call. Showing it is posted to the handler, and it
		// is skipped once the activity is finishing.
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading)); // 显示正在加载
		handler.post(new Runnable() {
			public void run() {
				if (!isFinishing())
					showProgress.showProgress(MainPageLuncherDetailActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void showResult(int type, Object ooo) {
		// Only the reply to the lotteryShare request that shareGetInfo sends is looked at; it is
		// cast to Commonality.
		if (type == Static.lotteryShare) {
			Commonality commonality = (Commonality) ooo;
			if (commonality != null) {
				if (commonality.getCode() != 1
						&& "-1".equals(commonality.getCode())) {
				}
			}
		}
	}

	@Override
	public void doQuery() {
	}

	private void setWebView() {
		webview = (ProgressWebView) findViewById(R.id.webview);
		// JavaScript must be on for the page to reach the AndroidWebView bridge added below.
		webview.getSettings().setJavaScriptEnabled(true);
		WebSettings webSettings = webview.getSettings();
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setGeolocationEnabled(true);
		webSettings
				.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		webSettings.setDomStorageEnabled(true);
		webview.requestFocus();
		// Exposes JsInterface to page script as the global object AndroidWebView; only methods
		// marked @JavascriptInterface can be called from JS.
		webview.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
		// LOAD_NO_CACHE makes every load go to the network instead of the WebView cache.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setDefaultZoom(ZoomDensity.CLOSE);
		webview.getSettings().setPluginState(PluginState.ON);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setAllowFileAccess(true); // 设置可以访问文件
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		webview.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		webview.getSettings().setUseWideViewPort(true); // 设置此属性，可任意比例缩放。大视图模式

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			webview.getSettings().setPluginState(PluginState.ON);
		}

		webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

		webview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				if (url != null && url.startsWith("http://")) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(url)));
				}
			}
		});

		// The cookie is written before loadUrl so that the first request already carries it.
		synCookies(MainPageLuncherDetailActivity.this, Static.getURL(""));
		if (!activityName.equals("manmandcg")) {
			if (!accessUrl.contains("http://")
					&& !accessUrl.contains("https://")) {
				webview.loadUrl("http://" + accessUrl);
			} else {
				webview.loadUrl(accessUrl);
			}
		} else {
			String url = accessUrl + "?token="
					+ preferencesUtil.getaccess_token();
			webview.loadUrl(url);
		}
		// Returning true after loading the URL here keeps link navigation inside this WebView
		// instead of opening an external browser.
		webview.setWebViewClient(new WebViewClient() {
			// 如果不需要其他对点击链接事件的处理返回true，否则返回false
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			// Cancelling stops the load of any page whose certificate fails, so such pages stay
			// blank.
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});
	}

	private class JsInterface {
		private Context mContext;

		public JsInterface(Context c) {
			mContext = c;
		}

		/**
		 * WebView calls this on a background thread, not the UI thread; onClick reads the stored
		 * typebmtp later.
		 */
		@JavascriptInterface
		public void showInfoFromJs(String name) {
			typebmtp = name;
		}
	}

	/**
	 * Builds a share with titleName as title, text and comment, and Static.sharelink as the link.
	 * It attaches the local share image and shows the share UI.
	 */
	public void showShare() {
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 标题
		oks.setTitle(titleName);
		// 标题链接
		oks.setTitleUrl(Static.sharelink);
		// 分享文本
		oks.setText(titleName);
		// 图片的本地路径，不存在时先复制到SD卡
		String strLibPath = Environment.getExternalStorageDirectory().getPath()
				+ "/share/share_manmanv4.png";
		// If the image is missing it is copied first, but the same path is set either way, even if
		// the copy did not succeed.
		if ((isExist(strLibPath))) {
			oks.setImagePath(strLibPath);
		} else {
			copyToSD(MainPageLuncherDetailActivity.this);
			oks.setImagePath(strLibPath);
		}
		// 分享链接
		oks.setUrl(Static.sharelink);

		// 评论
		oks.setComment(titleName);

		// 网站名称
		oks.setSite(getString(R.string.app_name));

		// 网站地址
		oks.setSiteUrl(Static.sharelink);

		// 自定义分享平台和分享内容
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

		// 自定义分享回调函数

		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int actionType,
					HashMap<String, Object> result) {
				// The callback does no UI work itself; message 0 hands the toast and the follow-up
				// request to myHandler.
				Message m = new Message();
				m.what = 0;
				myHandler.sendMessage(m);
			}

			@Override
			public void onError(Platform platform, int arg1, Throwable arg2) {

			}
			@Override
			public void onCancel(Platform platform, int arg1) {
			}
		});
		oks.show(this);
	}

	/**
	 * Posts an empty form to urllotteryShare tagged with Static.lotteryShare; the reply reaches
	 * showResult through the Qry callbacks.
	 */
	public void shareGetInfo() {

		Map<String, String> nameId = new HashMap<String, String>();

		LLAsyPostImageTask imageTask = new LLAsyPostImageTask("1", true, this,
				MainPageLuncherDetailActivity.this, false, true);
		imageTask.execute(new HttpQry("POST", Static.lotteryShare,
				Static.urllotteryShare, nameId, (File[]) null));

	}

	/**
	 * newsId and typenew fill the format placeholders of urlupdateStatusByNewsIdAndType in that
	 * order; the form body is empty.
	 */
	public void pushType() {
		Map<String, String> nameId = new HashMap<String, String>();

		LLAsyPostImageTask imageTask = new LLAsyPostImageTask("1", true, this,
				MainPageLuncherDetailActivity.this, false, true);
		imageTask.execute(new HttpQry(
				"POST",
				Static.updateStatusByNewsIdAndType,
				String.format(Static.urlupdateStatusByNewsIdAndType, newsId,
						typenew), nameId, (File[]) null));

	}

	public boolean isExist(String strFile) {
		File file = new File(strFile);
		return file.exists();
	}

	/**
	 * Copies the raw launcher icon to share/share_manmanv4.png under external storage, only when
	 * that file does not exist yet. An existing file is left as is, and any exception is caught
	 * and dropped.
	 */
	@SuppressLint("ResourceType")
	public static void copyToSD(Context context) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// 获取SD卡目录
			String sdPath = Environment.getExternalStorageDirectory().getPath();
			String pathName = sdPath + "/share";
			// 分享图片的完整路径
			String dbPathAndName = pathName + "/share_manmanv4.png";
			File path = new File(pathName);
			// 不存在则新建目录
			if (!path.exists()) {
				// mkdir creates only the last folder; the external storage root must already
				// exist.
				path.mkdir();
			}

			File dbFile = new File(dbPathAndName);
			// 不存在则新建文件
			if (!dbFile.exists()) {
				// 创建文件输出流
				is = context.getResources().openRawResource(R.drawable.ic_launcher);
				fos = new FileOutputStream(dbFile);
				int len = -1;
				byte[] buf = new byte[8192];
				// 将文件写入SD卡
				while ((len = is.read(buf)) > 0) {
					fos.write(buf, 0, len);
				}
			}
		} catch (Exception e) {
		} finally {
			// 关闭输入输出流
			try {
				// Both streams are closed in finally, so they are released even when the copy
				// throws.
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_OUTSIDE events lead to the keyboard check; every event still goes on to the
		// default dispatch.
		if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {

				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// Compares the touch point with the focused view's box in window coordinates. Example:
		// left 100, top 200, width 300, height 50 gives x 100–400 and y 200–250, so a touch at
		// (150, 220) is inside and returns false. The checks are strict, so a touch right on an
		// edge counts as outside and hides the keyboard.
		if (v != null) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		// With no focused view there is nothing to hide, so false is returned.
		return false;
	}

	/**
	 * 获取InputMethodManager，隐藏软键盘
	 */
	private void hideKeyboard(IBinder token) {
		// A view not attached to a window has a null token, and then nothing is done.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Message 0, sent from the share onComplete callback, is the only what value acted on;
	 * anything else falls through.
	 */
	Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				customizeToast.SetToastShow(MainPageLuncherDetailActivity.this
						.getResources().getString(R.string.share_success_title));
				// The toast is shown before the share request, and the request's reply comes back
				// later through showResult.
				shareGetInfo();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Clears every stored cookie, then writes one cookie for url with the path attribute set to
	 * url. For manmandcg the cookie is named token and has "JSESSIONID_M=" stripped from the
	 * stored value, e.g. "JSESSIONID_M=abc" becomes "token=abc"; other pages use the stored cookie
	 * string as the value.
	 */
	public void synCookies(Context context, String url) {
		CookieSyncManager.createInstance(context);

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();

		StringBuilder sbCookie = new StringBuilder();
		if (!activityName.equals("manmandcg")) {
			sbCookie.append(String.format("%s=%s", "",
					preferencesUtil.getCookie()));
			sbCookie.append(String.format(";path=%s", url));
		} else {
			sbCookie.append(String.format("%s=%s", "token", preferencesUtil
					.getCookie().replace("JSESSIONID_M=", "")));
			sbCookie.append(String.format(";path=%s", url));
		}
		String cookieValue = sbCookie.toString();
		cookieManager.setCookie(url, cookieValue);
		// sync flushes the cookie just set to storage so that the WebView's requests use it.
		CookieSyncManager.getInstance().sync();
	}
}
