/*
 * Connects the native Lua game layer with Android services. Static entry points called from native
 * code post work to the UI thread for cookies, location, permissions, the clipboard and the AR
 * screen. Results go back through the double-underscore helpers, which queue the native callbacks
 * on the GL thread. init must run first because most static methods read the activity and layout
 * it stores, and onDestroy clears them. Events that must wait for rendering are parked in
 * mOpenglResumeEventFlag and fired by callOpenglResumeEvent.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.AsyncHttpClient.Utils.AsyncHttpClientUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.max.ar.ArEnterMainActivity;
import com.permissions.PermissionsManager;
import com.permissions.PermissionsResultAction;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class FSdkManager {

	private final static int SHOW_DATAPICK = 0, SHOW_TIMEPICK = 2;
	private final static int DATE_DIALOG_ID = 1, TIME_DIALOG_ID = 3;
	private boolean isSetTime = false;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour, mMinute;

	private static FSdkManager instance = null;

	/**
	 * Shared by the static methods and the instance; set by init and nulled by onDestroy, so calls
	 * that touch it are valid only between the two.
	 */
	static AppActivity activity = null;

	private static FrameLayout sLayout = null;

	private static AMapLocationClient locationClient = null;

	private static AMapLocationClientOption locationOption = new AMapLocationClientOption();

	/**
	 * Holds the time passed to getSetTime until event 5 in callOpenglResumeEvent hands it to the
	 * native getTimeCallback.
	 */
	public static String gTimeString = "";

	public static native void getTimeCallback(String time);

	/**
	 * Cocos2dxActivity.runOnGLThread queues the runnable on the renderer thread, where the native
	 * callbacks expect to be called; the other double-underscore helpers follow the same pattern.
	 */
	public static void __getTimeCallback() {
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {

				getTimeCallback(gTimeString);
			}
		});
	}

	public static native void getlocationCallback(String address, 
	    String simple,String strla, String strlo);
    public static void __getlocationCallback(final String straddr, final String simpleAddr, final String strla, final String strlo)
    {
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				getlocationCallback(straddr,simpleAddr,strla,strlo);
			}
		});
	}
	
	public static native void tickHeartCallback();
	/**
	 * Pending event code: 1, 2, 3 and 8 map to arMapIntoLuaUI with 0, 1, 4 and 3, and 5 maps to
	 * the time callback; 0 means nothing is pending.
	 */
	public static int mOpenglResumeEventFlag = 0;

	public static native void onWebViewCookieCallback(String cookie);

	public static void __onWebViewCookieCallback(final String cookie) {
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onWebViewCookieCallback(cookie);
			}
		});
	}
	
	public static native void onGrantedExStorageRWPermCallback();
	public static void __onGrantedExStorageRWPermCallback(){
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onGrantedExStorageRWPermCallback();
			}
		});
	}

	/**
	 * Kept newest first because addHXQuitAfterCloseActivity inserts at index 0; onDestroy empties
	 * it.
	 */
	public static List<Activity> gHXQuitAfterCloseActivityList = new ArrayList<>();

	/**
	 * Creates the single instance on first use; startLocation also goes through it to reach the
	 * instance method initLocation.
	 */
	public static FSdkManager getInstance() {

		if (instance == null) {
			instance = new FSdkManager();
		}
		return instance;

	}

	public static void addHXQuitAfterCloseActivity(Activity act) {
		gHXQuitAfterCloseActivityList.add(0, act);
	}

	/**
	 * Compares by identity and keeps scanning after a match, so an activity added twice is removed
	 * entirely; Iterator.remove avoids a ConcurrentModificationException.
	 */
	public static void cleanHXQuitAfterCloseActivity(Activity act) {
		Iterator<Activity> iter = gHXQuitAfterCloseActivityList.iterator();
		while (iter.hasNext()) {
			Activity curAct = iter.next();
			if (curAct == act) {
				iter.remove();
			}
		}
	}

	/**
	 * activity and sLayout must be set before createLauchImage, which adds its view to that
	 * layout.
	 */
	public void init(AppActivity appActivity, FrameLayout layout) {
		activity = appActivity;
		sLayout = layout;
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January is stored as 0.
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);

		createLauchImage();
		initLocationForPermissions();
	}

	public void onDestroy() {

		// Runs while activity is still set, before the statics are cleared.
		stopLocation();
		
		activity = null;
		sLayout = null;
		sLauchImage = null;
		if(gHXQuitAfterCloseActivityList != null){
			gHXQuitAfterCloseActivityList.clear();
		}

	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	
	/**
	 * Passes the server URL and session together with the app's private files directory to
	 * AsyncHttpClientUtils.
	 */
	public static void setServerInfoForAsyncHttp(String serverUrl, String session) {
		String path = activity.getFilesDir().getAbsolutePath();
		AsyncHttpClientUtils.setServerInfo(serverUrl, session, path);
	}

	public static void getWebViewCookie(final String url, final String name) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CookieManager cookieManager = CookieManager.getInstance();
				String rawCookie = cookieManager.getCookie(url);
				// A null cookie becomes "", and all spaces are dropped, so "a=1; b=2" becomes
				// "a=1;b=2" and the keys compare without leading blanks.
				String strimCookie = rawCookie == null ? "" : rawCookie.replace(" ", "");
				String realCookies = "";
				// An empty name returns the whole string. Otherwise the first pair whose key
				// equals name is returned, so name "b" yields "b=2". With no match the result is
				// "".
				if (name.length() > 0) {
					String[] spCookies = strimCookie.split(";");
					for (int i = 0; i < spCookies.length; i++) {
						String[] curKeyVal = spCookies[i].split("=");
						if (curKeyVal[0].equals(name)) {
							realCookies = spCookies[i];
							break;
						}
					}
				}
				else {
					realCookies = strimCookie;
				}
				// Reached even when nothing matched, so native code always gets an answer,
				// possibly empty.
				__onWebViewCookieCallback(realCookies);
			}
		});
	}
	
	public static void removeWebViewCookie(final String url) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Clears session and persistent cookies for all sites, then CookieSyncManager.sync
				// writes the change to storage.
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				cookieManager.removeSessionCookie();
				cookieManager.removeAllCookie();
				CookieSyncManager.createInstance(activity);
				CookieSyncManager.getInstance().sync();
			}
		});
	}

	public static void cleanWebViewCookieAndCache() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
                cookieManager.removeSessionCookie();
				cookieManager.removeAllCookie();
				CookieSyncManager.createInstance(activity);
				CookieSyncManager.getInstance().sync();
			}
		});
	}
	
	public static void setWebViewCookie(final String url, final String name, final String value) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CookieManager cookieManager = CookieManager.getInstance();

				StringBuilder sbCookie = new StringBuilder();
				sbCookie.append(String.format("%s=%s", name, value));

				// Falls back to "/" when the URL has no path or cannot be parsed.
				String path = "/";
				try {
					URL urlObj = new URL(url);
					String path1 = urlObj.getPath();
					if (path1 != null && path1.length() > 0) {
						path = path1;
					}
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				}

				sbCookie.append(String.format(";path=%s", path));
				String cookieValue = sbCookie.toString();
				cookieManager.setCookie(url, cookieValue);

				CookieSyncManager.createInstance(activity);
				CookieSyncManager.getInstance().sync();
			}
		});
	}

    /**
     * Form-encodes as UTF-8, so a space becomes "+". If encoding throws, the input is returned
     * unchanged.
     */
    public static String URLEncoder(String utf8Str) {
		String urlStr = utf8Str;
		
		try {
			//这里使用Java的内置函数进行utf-8编码
			urlStr = URLEncoder.encode(utf8Str, "utf-8"); 
			
		} catch (IOException e) {
			Log.e("QuickHTTPInterface", e.toString());
		}
		
		return urlStr;
	}
	
	public static void getlocationSdk() {
        activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {				
				startLocationForPermissions();
			}
		});
	}
	
	/**
	 * The float distance from AMapUtils.calculateLineDistance is cut to a long by the cast,
	 * dropping any fraction.
	 */
	public static long getLatLngDistance(double la1, double lo1, double la2, double lo2)
	{
		System.out.println("la1:"+la1+"lo1:" +lo1+"la2:"+la2+"lo2:" +lo2);
	    LatLng sourceLatLng = new LatLng(la1,lo1);  
	    LatLng endLatLng = new LatLng(la2,lo2);   
	    long distance = (long) AMapUtils.calculateLineDistance(sourceLatLng, endLatLng);
	    
	    return distance;
	}
	
	/**
	 * The client is built only once both location permissions are granted. On denial
	 * locationClient stays null, and startLocation then builds it lazily.
	 */
	private void initLocationForPermissions() {
		String[] perms = new String[2];
		perms[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
		perms[1] = Manifest.permission.ACCESS_FINE_LOCATION;
		PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, perms,
				new PermissionsResultAction() {
					@Override
					public void onGranted() {
						initLocation();
					}
					@Override
					public void onDenied(String permission) {
					}
				});
	}
	
	/**
	 * The default option asks for continuous high-accuracy fixes every 2000 ms with address data.
	 */
	private void initLocation() {
		locationClient = new AMapLocationClient(activity);
		locationClient.setLocationOption(getDefaultOption());
		locationClient.setLocationListener(locationListener);
	}
	
	private static void startLocationForPermissions() {
		String[] perms = new String[2];
		perms[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
		perms[1] = Manifest.permission.ACCESS_FINE_LOCATION;
		PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, perms,
				new PermissionsResultAction() {
					@Override
					public void onGranted() {
						startLocation();
					}
					@Override
					public void onDenied(String permission) {
					}
				});
	}
	
	/**
	 * Lazily builds the client if init's permission request was denied. It then swaps in the
	 * shared locationOption, so every start uses resetOption's settings rather than
	 * getDefaultOption's.
	 */
	private static void startLocation() {
		if (locationClient == null) {
			getInstance().initLocation();
		}
		resetOption();
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
	}
	
	private void stopLocation() {
		// the client only exists once location permission was granted
		if (locationClient != null) {
			locationClient.stopLocation();
		}
	}
	
	/**
	 * Any non-null result stops the client, even an error. Only errorCode 0 reaches native code,
	 * so a failed fix gives no callback. A null result shows a short failure toast.
	 */
	AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation loc) {
			if (null != loc) {
				CustomLocation customLoc = CustomLocation.create(loc);
				
				if(customLoc.errorCode == 0 ){
					__getlocationCallback(customLoc.address,customLoc.simpleAddress,
						Double.toString(customLoc.latitude),Double.toString(customLoc.longitude) );
					
				}
				
				stopLocation();
			} else {
                
				Toast.makeText(activity.getApplicationContext(), "定位失败", Toast.LENGTH_SHORT).show();
			}
			
		}
	};
	
	private AMapLocationClientOption getDefaultOption() {
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
		mOption.setGpsFirst(false);// 可选，设置是否gps优先，只在高精度模式下有效
		mOption.setHttpTimeOut(30000);// 可选，设置网络请求超时时间。在仅设备模式下无效
		mOption.setInterval(2000);// 可选，设置定位间隔
		mOption.setNeedAddress(true);// 设置是否返回地址信息
		mOption.setOnceLocation(false);// 可选，设置是否单次定位
		return mOption;
	}
	
	/**
	 * Sets only the address, GPS-first and Wi-Fi scan flags on the shared option; fields it does
	 * not touch keep their values between starts.
	 */
	private static void resetOption() {
		// 设置是否需要显示地址信息
		locationOption.setNeedAddress(true);
		/**
		 * 设置是否优先返回GPS定位结果，如果30秒内GPS没有返回定位结果则进行网络定位 注意：只有在高精度模式下的单次定位有效，其他方式无效
		 */
		locationOption.setGpsFirst(false);
		// 设置开启wifi模块扫描功能
		locationOption.setWifiActiveScan(true);

		String strInterval = "";
		if (!TextUtils.isEmpty(strInterval)) {
			try {
				// 设置发送定位请求的时间间隔,最小值为1000ms
				locationOption.setInterval(Long.valueOf(strInterval));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		String strTimeout = "";
		if (!TextUtils.isEmpty(strTimeout)) {
			try {
				// 设置网络请求超时时间
				locationOption.setHttpTimeOut(Long.valueOf(strTimeout));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void enterAR(final int sceneId,final int type) {
        activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {				
				enterArForPermissions(sceneId, type);
			}
		});
	}

	/**
	 * All five permissions must be granted before the AR activity starts, and a denial does
	 * nothing.
	 */
	public static void enterArForPermissions(final int sceneId, final int type) {
		String[] perms = new String[5];
		perms[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
		perms[1] = Manifest.permission.ACCESS_FINE_LOCATION;
		perms[2] = Manifest.permission.READ_EXTERNAL_STORAGE;
		perms[3] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		perms[4] = Manifest.permission.CAMERA;
		PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, perms,
				new PermissionsResultAction() {
					@Override
					public void onGranted() {
						// A sceneId of 0 opens the AR screen without setting the scene id or AR
						// type.
						if (sceneId != 0) {
							AsyncHttpClientUtils.setSceneId(sceneId);
							AsyncHttpClientUtils.setArType(type);
						}
						final Intent arIntent = new Intent(activity, ArEnterMainActivity.class);
						activity.startActivity(arIntent);
					}
					@Override
					public void onDenied(String permission) {
					}
				});
	}

    public static native void arMapIntoLuaUI(int value);
    public static void __arMapIntoLuaUI(final int type){
    	activity.runOnGLThread(new Runnable(){
            @Override
            public void run() {
                arMapIntoLuaUI(type);
            }
        });
    }
    
    public static void gettime ()
    {   	
    	// Sends an empty broadcast; no answer is read in this method.
    	Intent intentfj = new Intent("com.test.time");
      	activity.sendBroadcast(intentfj);
    }
    
    /**
     * Stores the time and queues event 5. It is delivered at once if rendering runs, otherwise
     * when callOpenglResumeEvent is called later.
     */
    public void getSetTime (String time)
	{
		gTimeString = time;
        setOpenglResumeEventFlag(5);
    }
   
   public static void systemVibrate(){
	   
	   Vibrator vib = (Vibrator)activity.getSystemService(Service.VIBRATOR_SERVICE);
	   // Waits 100 ms, vibrates 400 ms, pauses 100 ms, vibrates 400 ms; repeat index -1 plays the
	   // pattern once.
	   long[] pattern = {100, 400, 100, 400};   
       vib.vibrate(pattern,-1);   
   }
   
   
   /**
    * While GL is paused the code stays pending. Only one slot exists, so a second call before
    * dispatch replaces the first.
    */
   public static void setOpenglResumeEventFlag(int value) {
        mOpenglResumeEventFlag = value;
        if (!activity.isOpenglPause()) {
        	callOpenglResumeEvent();
        }
   }
   
   /**
    * Codes without a case, such as 4, still fall through to the reset below, so they are
    * discarded.
    */
   public static void callOpenglResumeEvent() {
       switch (mOpenglResumeEventFlag) {
           case 1: {
               __arMapIntoLuaUI(0);
           }
           break;
           case 2: {
                __arMapIntoLuaUI(1);
           }
           break;
           case 3: {
                __arMapIntoLuaUI(4);
        	}
		   break;
		   case 5: {                       
				__getTimeCallback();
		   }
		   break;
           case 8: {
                __arMapIntoLuaUI(3);
           }
           break;
       }
       
       // Cleared after each dispatch so the same event is not fired again on a later resume.
       mOpenglResumeEventFlag = 0;
   }
   
   public static void callTelephone(final String phoneNumber) {
	   String[] perms = new String[1];
	   perms[0] = Manifest.permission.CALL_PHONE;
	   PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, perms,
		       new PermissionsResultAction() {
			       @Override
			       public void onGranted() {
			   		   // ACTION_DIAL opens the dialer with the number filled in and leaves placing
			   		   // the call to the user.
			   		   Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
					   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					   activity.startActivity(intent);
			       }
		           @Override
			       public void onDenied(String permission) {
			       }
	       });
   }

   @TargetApi(Build.VERSION_CODES.HONEYCOMB)
   public static void pasteTextToClipBoard(final String text) {
	   activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// ClipData and setPrimaryClip exist from Honeycomb on; older systems use the plain
				// setText call.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData myClipData = ClipData.newPlainText("text", text);
					clipboardManager.setPrimaryClip(myClipData);
				} else {
					ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboardManager.setText(text);
				}
			}
		});
   }
   
   public static void setActivityOrientation(int orientation) {
       int oldOrientation = activity.getRequestedOrientation();
       // Calls setRequestedOrientation only when the orientation actually changes.
       if (oldOrientation != orientation) {
            activity.setRequestedOrientation(orientation);
       }
   }
   
   /**
    * The request runs on the UI thread. A grant notifies native code on the GL thread, and a
    * denial is silent.
    */
   public static void requestExStorageRWPerm() {
	   activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String[] perms = new String[2];
				perms[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
				perms[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, perms,
                        new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
								__onGrantedExStorageRWPermCallback();
							 }
                             @Override
                             public void onDenied(String permission) {
                             }
                });
			}
		});
   }

   /**
    * Non-null while the launch image is in the layout; removeLauchImage clears it.
    */
   private static ImageView sLauchImage = null;
   
   public static void createLauchImage()
   {
       // Adds the image only once. A missing asset prints the stack trace and shows nothing.
       if(sLauchImage == null){
           InputStream in = null;

           try {
        	   in = activity.getAssets().open("res/update/bg_login.png");
           } catch (IOException e) {
        	   e.printStackTrace();
           }

           if(in != null)
           {
               Bitmap bmp = BitmapFactory.decodeStream(in);
               BitmapDrawable bmpDrawable = new BitmapDrawable(activity.getResources(), bmp);

               sLauchImage = new ImageView(activity);
               sLauchImage.setBackground(bmpDrawable);
               // MATCH_PARENT in both directions makes the image cover the whole layout.
               FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
          	    	                         FrameLayout.LayoutParams.MATCH_PARENT,
          	    	                         FrameLayout.LayoutParams.MATCH_PARENT); 
               sLayout.addView(sLauchImage, lParams);
           }
       }
   }
   
   public static void removeLauchImage()
   {
       if(sLauchImage != null){
           // The null check happens on the caller's thread; removal and clearing happen later on
           // the UI thread, after which createLauchImage can add the image again.
           activity.runOnUiThread(new Runnable(){
               @Override
               public void run() {
                   
                   sLayout.removeView(sLauchImage);
                   sLauchImage = null;
               }
           });
       }
   }
}
