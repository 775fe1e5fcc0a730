/*
 * Abstract base Activity that, on each create, sets up shared static state: the preference helper,
 * context and handler, the image loader with a disk cache, screen metrics, and a crash-logging
 * default exception handler, then lets the subclass build its views through initView. While a
 * screen is resumed, a timer sends a heartbeat request every 30 seconds for logged-in users. The
 * reply comes back through heartResult, which stops the timer and sends the user to the login
 * screen when the returned code is not 1. Back presses either finish the screen or go through a
 * two-press exit that kills the process.
 */
package cn.obvato.manman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostHeartTask;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.util.Static;
import cn.obvato.util.UserHelper;
import cn.obvato.wight.AuthImageDownloader;
import cn.obvato.wight.CustomizeToast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivityNoTime extends Activity implements Qry {
	private File cacheDir; // 缓存目录，定义在SD卡中
	protected ImageLoader mImagerLoader=ImageLoader.getInstance();
	private CustomizeToast customizeToast;
	/**
	 * Cached EMUI API level; 0 means not yet found, and getEmuiLeval fills it in.
	 */
	public static int HUAWEI_EMUI_LEVEL = 0;
	public static String shortClassName = null;
	/**
	 * the maximum heap utilization factor
	 **/
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	/**
	 * the app's target minimum heap size, in bytes
	 **/
	private static final int CWJ_HEAP_SIZE = 6 * 1024 * 1024;

	/**
	 * 用户信息工具类
	 */
	public static SharedPreferencesUtil preferencesUtil = null;
	/**
	 * context
	 */
	public static Context context = null;
	/**
	 * 键盘管理类
	 */
	public InputMethodManager manager;
	/**
	 * Static and replaced on every onCreate; OnEventExit posts its delayed flag reset through it.
	 */
	public static Handler handler = null;

	// 测试网络连接状态(不作处理)
	private Timer timer;
	/**
	 * Without this flag every new screen would wrap the previous ExHandler again, and each crash
	 * would be written once per layer.
	 */
	private static boolean exHandlerSet;

	/**
	 * Called near the end of onCreate, after the image loader, screen metrics and keyboard manager
	 * exist, so subclasses can use them here.
	 */
	public abstract void initView();

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Static, so every screen shares the instance built by the most recently created one; it
		// is set before super.onCreate.
		preferencesUtil = new SharedPreferencesUtil(this);
		super.onCreate(savedInstanceState);
		customizeToast = new CustomizeToast(this);
		// Static base context; OnEventExit's Toast and returnLogin's push alias call use it.
		context = getBaseContext();
		cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"liul/imgCache");
		handler = new Handler();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
        .memoryCacheExtraOptions(480, 800) // 内存缓存文件的最大长宽
        .threadPoolSize(3) // 线程池内加载的数量
        .threadPriority(Thread.NORM_PRIORITY - 2) // 设置当前线程的优先级
        .denyCacheImageMultipleSizesInMemory()
		.memoryCache(
		new UsingFreqLimitedMemoryCache(2*1024 * 1024)) // 可以通过自己的内存缓存实现
		.memoryCacheSize(2*1024*1024)
		.discCache(new UnlimitedDiscCache(cacheDir))//自定义缓存路径  
		.discCacheFileCount(1000)
		.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
		.imageDownloader(//更换下载框架添加验证
				new AuthImageDownloader(getApplicationContext())) 
		.writeDebugLogs() // Remove for release app
		.build();
		// ImageLoader is a process-wide singleton, and the library ignores a second init with a
		// warning, so only the first screen's configuration takes effect.
		mImagerLoader.init(config);
		/** 获得屏幕尺寸 */
		getScreen();

		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// The first onCreate wraps the current handler once per process.
		if (!exHandlerSet) {
			exHandlerSet = true;
			Thread.setDefaultUncaughtExceptionHandler(new ExHandler(
					Thread.getDefaultUncaughtExceptionHandler()));
		}

		initView();
		
		// Called for its side effect of filling HUAWEI_EMUI_LEVEL.
		isEMNUI();
	}

	/**
	 * Runs on every resume; while AudioPlayService.datas is null it broadcasts action
	 * "com.mymax.video" with type "2".
	 */
	public void setRefresh() {
		if (AudioPlayService.datas == null) {
			Intent intent = new Intent("com.mymax.video");
			intent.putExtra("type", "2");
			sendBroadcast(intent);
		}
	}

	@Override
	protected void onResume() {
		setRefresh();
		// 登录后1秒起每30秒发一次心跳；收到回复时定时器停止，下次 onResume 再建
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The login flag is checked on every tick on the timer thread, so logging out
					// stops requests without the timer being cancelled.
					if (preferencesUtil.getIsLog()) {
						dsqOpt();
					}
				}
			}, 1000, 30000);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		// A cancelled Timer cannot be rescheduled, so the field is nulled and onResume builds a
		// fresh one.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onPause();
	}

	@Override
	public void showResult(int qryid, Object bean) {
		// Only the heartbeat id is handled here; other ids are ignored unless a subclass overrides
		// this.
		if (qryid == Static.checkHeat) {
			heartResult(bean);
		}
	 }

	private void heartResult(Object bean) {
		Commonality com = (Commonality) bean;
		// A null reply leaves the timer running, so another heartbeat goes out 30 seconds later;
		// any non-null reply stops it until the next resume.
		if (com != null) {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (com.getCode() != 1) {
				Intent intent = new Intent(this,LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent,
						true);
				customizeToast.SetToastShow("登录失效！");
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 按下时隐藏软键盘
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
		if (getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			manager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always reported as handled; every other key is passed to the superclass.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// If ScreenManager reports a page to return to, only this screen closes; otherwise
				// the two-press exit starts.
				if(ScreenManager.getScreenManager().goBlackPage()){
					this.finish();
				}else{
					OnEventExit();
				}
				break;
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * Clears the login flag in preferences and Static, the cookie, switch-account fields and
	 * remembered credentials, resets the push alias to "", then opens LoginActivity.
	 */
	public void returnLogin() {
		preferencesUtil.setIsLog(false);
		Static.isLog = false;
		preferencesUtil.setCookie("");

		preferencesUtil.setswitchAccount("");
		preferencesUtil.setswitchswitchname("");
		preferencesUtil.setifswitch("0");
		
		preferencesUtil.setTaskrefresh("0");
    	
		//记住账号密码
    	preferencesUtil.setloginaccount("");
    	preferencesUtil.setpassword("");
    	
		if (AudioPlayService.datas != null) {
			AudioPlayService.notifiClour();
		}
		Map<String, LoginActivity.TagAliasBean> maps = new HashMap<String, LoginActivity.TagAliasBean>();
    	LoginActivity.TagAliasBean bean = new LoginActivity.TagAliasBean();
        bean.setAlias("");
        JPushInterface.setAlias(context, 1, "");
		Intent intent = new Intent(this,LoginActivity.class);
		ScreenManager.getScreenManager().StartPage(this, intent,true);
	}
	
	/**
	 * Example: a first press at 0 ms sets the flag and shows a toast; a second press before 2000
	 * ms finds it set, clears all activities and kills the process; after 2000 ms the flag resets
	 * and the next press starts over.
	 */
	public void OnEventExit() {
		if (!UserHelper.getIsExit()) {
			UserHelper.setIsExit(true);
			Toast.makeText(context,
					this.getResources().getString(com.hyphenate.easeui.R.string.back), Toast.LENGTH_SHORT)
					.show();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					UserHelper.setIsExit(false);
				}
			}, 2000);
		} else {
			UserHelper.setIsExit(false);
			//清除所有Activity，并且kill进程
			ScreenManager.getScreenManager().clearAllActivity();
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	public String getImieStatus() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Reading the device id needs the phone-state permission.
		String device_id = tm.getDeviceId();
		Log.e("DEVICE_ID ", device_id + " ");
		return device_id;
	}
	
	/**  获得屏幕尺寸   */
	private void getScreen() {
		// A width of 0 marks metrics as not yet measured, so they are computed once per process.
		// Example: height 1920, status bar 72, title bar 96 gives view_Height_ = 1920 - 72 - 96 =
		// 1752.
		if (Static.windos_With_ == 0) {
			Static.statusBarHeight_ = GetStatusBarHeight();
			Static.windos_With_ = GetWidth();
			Static.windos_Height_ = GetHeight();
			Static.titleBarHeight_ = GetTitleBarHeight_();
			Static.view_Height_ = Static.windos_Height_ - Static.statusBarHeight_ - Static.titleBarHeight_;
		}
	}
	
	public int GetTitleBarHeight_() {

		// The title bar height is taken as the pixel height of the t_bar drawable, decoded at the
		// device density.
		Bitmap bitmap = BitmapFactory.decodeResource(
				context.getResources(), cn.obvato.manmanapp.stkt.R.drawable.t_bar);

		return bitmap.getHeight();
	}

	public int GetWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public int GetHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public int GetStatusBarHeight() {
		// Stays 0 if the reflective lookup fails, and then view_Height_ subtracts only the title
		// bar.
		int iRet = 0;
		try {
			// 通过反射读取系统状态栏高度资源
			Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
			Object dimenObject = dimenClass.newInstance();
			int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height")
					.get(dimenObject).toString());
			iRet = getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iRet;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
	 
	public void dsqOpt() {
		Map<String, String> params = new HashMap<String, String>();
		// The heartbeat reply goes to heartResult, since the screens' own showResult does not
		// handle Static.checkHeat.
		LLAsyPostHeartTask llAsyPostHeartTask = new LLAsyPostHeartTask("1",
				true, this, new Qry() {
					public void showSuggestMsg() {
					}

					public void hideSuggestMsg() {
					}

					public void isSucceed(boolean isSucceed) {
					}

					public void showResult(int request, Object result) {
						heartResult(result);
					}

					public void doQuery() {
					}
				}, false, true);
		// GET request with empty parameters and no files, tagged with Static.checkHeat.
		llAsyPostHeartTask.execute(new HttpQry("GET", Static.checkHeat,
				Static.urlCheckHeat, params, (File[]) null));
	}
	
	
	
	/**
	 * True only on API 23 or later when an EMUI level above 0 was found.
	 */
	public static boolean isEMNUI() {
		int level = getEmuiLeval();
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& level > 0;
	}
	
	public static int getEmuiLeval() {
		// Only a positive level is cached, so on devices without the key build.prop is read again
		// on every call.
		if( HUAWEI_EMUI_LEVEL > 0 ) {
			return HUAWEI_EMUI_LEVEL;
		}
		final Properties prop = new Properties(); 
		// Environment.getRootDirectory is the system partition, so this reads the system
		// build.prop.
		File file = new File(Environment.getRootDirectory(), "build.prop");
		if( file != null && file.exists()) {
			FileInputStream input = null;
			try{
				input = new FileInputStream(file); 
				prop.load(input);
				input.close();
				// Nulling after a successful close keeps the finally block from closing the stream
				// twice.
				input = null;
			} catch( Exception e ) { 
				e.printStackTrace();
			} finally {
				if( input != null ) {
					try{
						input.close();
					} catch( Exception e ) {
						e.printStackTrace();
					}
				}
			}
		}
		// A missing file, missing key or non-numeric value all leave the level at 0.
		if( prop.containsKey("ro.build.hw_emui_api_level")) {
			String value = prop.getProperty("ro.build.hw_emui_api_level");
			try{
				HUAWEI_EMUI_LEVEL = Integer.parseInt(value);
			} catch( Exception e ) {
				e.printStackTrace();
			}
		}
		return HUAWEI_EMUI_LEVEL;
	}
	
	/**
	 * Writes each uncaught exception's stack trace to a file named by timestamp in the form
	 * yyyyMMdd_HHmmss.ex, then passes the exception to the handler it wrapped.
	 */
	private static class ExHandler implements Thread.UncaughtExceptionHandler {
        private Thread.UncaughtExceptionHandler internal;

        private ExHandler(Thread.UncaughtExceptionHandler eh) {
            internal = eh;
        }

        @Override
		public void uncaughtException(Thread t, Throwable ex) {
            try {
                File dir = new File("/sdcard/liul/ex");
                dir.mkdir();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String fname = sdf.format(new Date()) + ".ex";

                dir = new File("/sdcard/liul/ex/" + fname);
                dir.createNewFile();
                PrintStream ps = new PrintStream("/sdcard/liul/ex/" + fname);
                ex.printStackTrace(ps);
                ps.close();
            } catch (IOException iex) {
                iex.printStackTrace();
            }
            // Runs even when writing the file failed, because the IOException is caught above, so
            // the wrapped handler's crash handling always follows.
            internal.uncaughtException(t, ex);
        }
    }
}
