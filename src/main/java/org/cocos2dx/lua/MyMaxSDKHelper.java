/*
 * Hosts the game engine inside another app and shuts it down in stages. start launches
 * AppActivity, and init stores that activity, its layout and a handler. stop covers the screen,
 * ends the native director and schedules cleanup 50 ms later. The cleanup clears project info and
 * the server URL and calls the native quit hook on the GL thread. That hook posts MESSAGE_CLEANUP,
 * and the handler then finishes the activity and nulls the statics.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MyMaxSDKHelper {
    public static final String TAG = "ManManSDKHelper";
    public static final int MESSAGE_CLEANUP = 1;
	
	private static final int VERSION_NUMBER = 100000900; 
	private static final String VERSION_STRING = "1.0.9";
	
	private static AppActivity sActivity = null;
	private static FrameLayout sLayout = null;
	private static SDKHandler sHandler = null;
	private static Runnable sCleanupRunnable = null;

	private static String sManManAccessToken = "";
	private static String sManManCompanyCode = "";
    private static String sProjectInfo = "";
    private static String sServerUrl = "";
	
	public static native void getVersionCallback(String info);
	/**
	 * Queues the native callbacks on the GL thread, as the other double-underscore helpers here
	 * do.
	 */
	protected static void __getVersionCallback(final String info) {
		sActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				getVersionCallback(info);
			}
		});
	}
	
	public static native void directorEnd();
	protected static void __directorEnd() {
		sActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				directorEnd();
			}
		});
	}
	
	public static native void quitAppFromThirdAfterCleanup();
	protected static void __quitAppFromThirdAfterCleanup() {
		sActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				quitAppFromThirdAfterCleanup();
				// Posted only after the native quit hook returns, so native teardown finishes
				// before cleanup finishes the activity.
				sHandler.sendEmptyMessage(MESSAGE_CLEANUP);
			}
		});
	}

	public static void init(AppActivity activity, FrameLayout layout) {
		sActivity = activity;
		sLayout = layout;
		// A Handler built with no arguments uses the looper of the thread calling init.
		sHandler = new SDKHandler();
		// Passing false to Cocos2dxHelper.setTerminateProcessAtTheEnd leaves the process running
		// when the director ends.
		Cocos2dxHelper.setTerminateProcessAtTheEnd(false);
	}
	
	public static int versionNumber() {
		return VERSION_NUMBER;
	}
	
	public static String versionString() {
		return VERSION_STRING;
	}
	
	public static void setAccessToken(String accessToken) {
		sManManAccessToken = accessToken;
	}
	
	public static String getAccessToken() {
		return sManManAccessToken;
	}
	
	public static void setCompanyCode(String companyCode) {
		sManManCompanyCode = companyCode;
	}
	
	public static String getCompanyCode() {
		return sManManCompanyCode;
	}
	
	public static void setProjectInfo(String info) {
		sProjectInfo = info;
	}
	
	public static String getProjectInfo() {
		return sProjectInfo;
	}
	
	public static void setServerUrl(String url) {
		sServerUrl = url;
	}
	
	public static String getServerUrl() {
		return sServerUrl;
	}

	public static void start(Activity activity) {
		// A non-null sActivity means init has run and cleanup has not, so a second start only
		// logs.
		if (sActivity != null) {
			Log.v(TAG, "MyMaxSDK had been started!");
			return;
		}
		
		Intent appAct = new Intent(activity, AppActivity.class);
		activity.startActivity(appAct);
	}
	
	/**
	 * Shows the background before ending the director, then schedules the delayed cleanup. Any
	 * exception in these steps is ignored.
	 */
	public static void stop() {
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					addBackground();
					
					__directorEnd();
					delayCleanup();
				} catch (Exception e) {
				}
			}
		});
	}
	
	public static void removeWebCookiesAndCaches(Activity activity) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
    	cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		
		CookieSyncManager.createInstance(activity);
		CookieSyncManager.getInstance().sync();
	}
	
	/**
	 * Deletes four fixed subfolders of the app's files directory through Utils.deleteFiles.
	 */
	public static void removeLocalCaches(Activity activity) {
		String writeablePath = activity.getFilesDir().getAbsolutePath();
		String HSCachePath = writeablePath + "/HSCache";
		Utils.deleteFiles(HSCachePath);
		String interactInforPath = writeablePath + "/InteractInfor";
		Utils.deleteFiles(interactInforPath);
		String netSpritePath = writeablePath + "/netSprite";
		Utils.deleteFiles(netSpritePath);
		String asyncFilesPath = writeablePath + "/asyncFiles";
		Utils.deleteFiles(asyncFilesPath);
	}
	
	protected static void removeCleanupRunnable() {
		if (sCleanupRunnable != null) {
			sHandler.removeCallbacks(sCleanupRunnable);
			sCleanupRunnable = null;
		}
	}
	
	/**
	 * Cancels any pending cleanup first, so repeated stop calls restart the 50 ms delay instead of
	 * queueing two cleanups.
	 */
	protected static void delayCleanup() {
		removeCleanupRunnable();
		
		sCleanupRunnable = new Runnable() {
			@Override
			public void run() {
				// Cleared before the work runs, so removeCleanupRunnable has nothing to cancel
				// afterwards.
				sCleanupRunnable = null;

				sProjectInfo = "";
		    	sServerUrl = "";
				
				__quitAppFromThirdAfterCleanup();
			}
		};
		
		sHandler.postDelayed(sCleanupRunnable, 50);
	}
	
	/**
	 * Guarded by sActivity, so a second call does nothing. The handler cancels pending cleanup
	 * work and queued messages before the statics are nulled.
	 */
	protected static void cleanup() {
		if (sActivity != null) {
			sHandler.stop();

			sActivity.finish();
			sActivity = null;
			sLayout = null;
			sHandler = null;
		}
	}

    public static void getJniVersionCode() {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    __getVersionCallback(VERSION_STRING);
                } catch (Exception e) {
                }
            }
        });
    }

	public static String getJniVersionString() {
		return VERSION_STRING;
	}

    public static void sendJniLoginInvalidMessageToThird() {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent();
                    // Tells other apps listening for this action that the login is no longer
                    // valid; any failure is ignored.
                    intent.setAction("cn.obvato.sdk.logininvalid.msg");
                    sActivity.sendBroadcast(intent);
                } catch (Exception e) {
                }
            }
        });
    }
    
    /**
     * Adds a new full-screen ImageView of the login asset on each call; nothing here removes it.
     */
    @SuppressWarnings("deprecation")
	public static void addBackground()
    {
          InputStream in = null;
          try {
              in = sActivity.getAssets().open("res/update/bg_login.png");
          } catch (IOException e) {
              e.printStackTrace();
          }

          if(in != null)
          {
              Bitmap bmp = BitmapFactory.decodeStream(in);
              BitmapDrawable bmpDrawable = new BitmapDrawable(sActivity.getResources(), bmp);

              ImageView background = new ImageView(sActivity);
              background.setBackground(bmpDrawable);
              FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams( 
      	    	                                 FrameLayout.LayoutParams.MATCH_PARENT,
      	    	                                 FrameLayout.LayoutParams.MATCH_PARENT); 
              sLayout.addView(background, lParams);
          }
    }
    
    public static void removeBackground() {
    	
    }
	
	/**
	 * Runs on the looper captured in init. MESSAGE_CLEANUP triggers cleanup, and other messages go
	 * to the default handling.
	 */
	protected static class SDKHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MESSAGE_CLEANUP:
					MyMaxSDKHelper.cleanup();
					break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
		
		/**
		 * Cancels both the delayed cleanup runnable and any queued MESSAGE_CLEANUP.
		 */
		public void stop() {
			MyMaxSDKHelper.removeCleanupRunnable();
			this.removeMessages(MESSAGE_CLEANUP);
		}
	}
}
