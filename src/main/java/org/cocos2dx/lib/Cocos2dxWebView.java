/*
 * Wraps an Android WebView so that page, navigation, video and key events go to static callbacks
 * on Cocos2dxWebViewHelper, each tagged with the integer view tag given at construction. Every
 * navigation request passes through a fixed chain of checks in the view client, and the first
 * check that matches claims the URL. Loading progress and finish or failure flags sit in public
 * fields that the clients write and the helper reads. The chrome client hands fullscreen video
 * views to the helper and asks for their removal when playback ends. Overlay views (home and
 * remain buttons, default image, spinning loader and a blank cover) are added to a caller-supplied
 * FrameLayout, with at most one of each kind tracked at a time.
 */
package org.cocos2dx.lib;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class Cocos2dxWebView extends WebView {

	/**
	 * Logs appear under the helper class's name, not this class's.
	 */
	private static final String TAG = Cocos2dxWebViewHelper.class.getSimpleName();
	private int mViewTag;
	private String mJSScheme;
	/**
	 * Static, so one back URL is shared by every instance; setBackUrl on any view changes it for
	 * all of them.
	 */
	private static String mBackUrl = "";
	
	public int pageStartedFlag = 0;
	/**
	 * Set once onPageFinished has reported a failure, so later finishes report it at most once;
	 * this class only ever sets it to true.
	 */
	public boolean isPushError = false;
	/**
	 * Set by onReceivedError so that the following onPageFinished takes the failure branch; this
	 * class never clears it.
	 */
	public boolean isReceivedError = false;
	public int loadingPercent = 0;
	/**
	 * Holds one of the LOADING_STATUS values; it is only stored and returned here, never
	 * interpreted.
	 */
	public int loadingStatus = LOADING_STATUS_READY;
	public boolean loadingPercentOk = false;
        
    public static final int LOADING_STATUS_READY = 0;
    public static final int LOADING_STATUS_FINISHED = 1;
    public static final int LOADING_STATUS_FINISHED_OK = 2;
	
    /**
     * Last URL that finished loading without an error; it stays empty until the first success and
     * goes to the helper on every progress tick.
     */
    public String mFinishedUrl = "";
    /**
     * Self-reference assigned in the constructor, so that the inner clients can pass the typed
     * view to the helper.
     */
    public Cocos2dxWebView cWebView = null;
    
    class Cocos2dxWebChromeClient extends WebChromeClient implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        	 // newProgress runs from 0 to 100; the helper is notified on every tick, not only when
        	 // progress reaches 100.
        	 loadingPercent = newProgress;
        	 
        	 Cocos2dxWebViewHelper._didFirstFinishLoading(cWebView, mViewTag, mFinishedUrl);
        }


        
        @Override
        public void onShowCustomView(View view,CustomViewCallback callback) {
            // Custom views that are not FrameLayouts are ignored and never reach the helper.
            if (view instanceof FrameLayout) {
                FrameLayout frame = (FrameLayout) view;
                View focusedChild = frame.getFocusedChild();
                // With a native VideoView, the completion and error listeners close fullscreen
                // when playback ends.
                if (focusedChild instanceof VideoView) {
                    VideoView video = (VideoView) focusedChild;
                    video.setOnPreparedListener(this);
                    video.setOnCompletionListener(this);
                    video.setOnErrorListener(this);
                }
                else if(cWebView != null && cWebView.getSettings().getJavaScriptEnabled() && frame.getFocusedChild() instanceof SurfaceView){
					String js = "javascript:";
					js += "var _ytrp_html5_video_last;";
					js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
					js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
						js += "_ytrp_html5_video_last = _ytrp_html5_video;";
						js += "function _ytrp_html5_video_ended() {";
							js += "_JavaScriptInterface.notifyVideoEnd();";
						js += "}";
						js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
					js += "}";
						
					injectJS(cWebView, js);
                }
                // Reached for every FrameLayout, whichever branch above ran or if neither ran.
                Cocos2dxWebViewHelper.addFullscreenVideoView(mViewTag, callback, view);
            }
        }

        private void injectJS(Cocos2dxWebView view, String js) {
            // API 19 and later evaluate the script directly and discard the result; older levels
            // run it through a javascript: URL.
            if (Build.VERSION.SDK_INT >= 19) {
            	view.evaluateJavascript(js, null);
            }
            else {
            	view.loadUrl("javascript:" + js);
            }
        }
        
        @Override
        public void onHideCustomView(){
        	Cocos2dxWebViewHelper.removeFullscreenVideoView(mViewTag);
        }
        
        @Override
        public void onCompletion(MediaPlayer mp) {
        	Cocos2dxWebViewHelper.removeFullscreenVideoView(mViewTag);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false makes MediaPlayer call onCompletion next, so a playback error also
            // closes the fullscreen view.
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {

        }
    }
	
	
	
	class Cocos2dxWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            // Substring test, so the marker can appear anywhere in the URL.
            if(urlString.contains("alipays://platformapi/startApp")){
            	Cocos2dxWebViewHelper.callActivity(urlString);
            	return true;
            }else if(Cocos2dxWebViewHelper._onBackCallback(mViewTag, urlString, mBackUrl)){
            	return true;
            }

			// Returns the registered pattern that matched, not the URL itself, and the helper
			// receives both.
			String data = isJsListenUrl(urlString);
			if(data != null){
				Cocos2dxWebViewHelper._didJsListener(mViewTag, data, urlString);
				return true;
			}

            // 自定义的 scheme 不是 java.net.URL 认识的协议，用 Uri 取 scheme
            if (mJSScheme.equals(Uri.parse(urlString).getScheme())) {
                Cocos2dxWebViewHelper._onJsCallback(mViewTag, urlString);
                return true;
            }
            
            // The helper's answer is passed through unchanged: true blocks the load and false lets
            // the WebView proceed.
            boolean ret = Cocos2dxWebViewHelper._shouldStartLoading(mViewTag, urlString);
            return ret;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A page counts as a success only if it is not about:blank and no error was received
            // since the view was created.
            if(!url.equals("about:blank") && isReceivedError == false){
            	mFinishedUrl = url;
            	Cocos2dxWebViewHelper._didFinishLoading(cWebView, mViewTag, url);
            }else{
            	
            	if(isPushError == false){
            		Cocos2dxWebViewHelper._didFailLoading(mViewTag, "");
            		isPushError = true;
            	}
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Both the failing URL here and the empty URL from onPageFinished can be reported, so
            // one error may produce two _didFailLoading calls.
            isReceivedError = true;
            if(failingUrl != null)
            	Cocos2dxWebViewHelper._didFailLoading(mViewTag, failingUrl);
            else
            	Cocos2dxWebViewHelper._didFailLoading(mViewTag, "");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 表示放弃连接
            handler.cancel();
        }
    }
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public Cocos2dxWebView(Context context, int viewTag) {
		super(context);

		mViewTag = viewTag;
		mJSScheme = "";
		
		setFocusable(true);
        setFocusableInTouchMode(true);
        
        this.getSettings().setSupportZoom(false);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setAllowFileAccess(true);
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.getSettings().setAllowFileAccess(true);
        this.getSettings().setAppCacheEnabled(true);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setDatabaseEnabled(true);

        int apiLevel = Build.VERSION.SDK_INT;


        // 设置成能自动播放
        if (apiLevel >= 17) {
        	this.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        
        if(apiLevel >= 21){
        	// Lets HTTPS pages load some HTTP subresources on API 21 and later.
        	this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

		// disable hardware acceleration
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        Method method;
		try {
			// Looked up by reflection, so platforms without the method only log a message instead
			// of failing construction.
			method = getClass().getMethod("removeJavascriptInterface", new Class[] { String.class });
			method.invoke(this, "searchBoxJavaBridge_");
		} catch (Exception e) {
			Log.d(TAG, "This API level do not support `removeJavascriptInterface`");
		}
		
		
		cWebView = this;
		
        // The clients are attached after cWebView is set, because their callbacks read it.
        this.setWebViewClient(new Cocos2dxWebViewClient());
        this.setWebChromeClient(new Cocos2dxWebChromeClient());
        // The bridge name must match the _JavaScriptInterface object called by the script injected
        // in onShowCustomView.
        this.addJavascriptInterface(new JavaScriptInterface(), "_JavaScriptInterface");
        this.getSettings().setLoadWithOverviewMode(true);
        this.getSettings().setUseWideViewPort(true);
        
	}
	
	public Cocos2dxWebView(Context context) {
		this(context, -1);
	}

	public void setJavascriptInterfaceScheme(String scheme) {
		// Null becomes an empty string, so shouldOverrideUrlLoading can call equals on it without
		// a null check.
		mJSScheme = scheme != null ? scheme : "";
	}

	/**
	 * WebView calls bridge methods on a background thread, so each method posts its helper call to
	 * the main looper.
	 */
	class JavaScriptInterface {

		public JavaScriptInterface() {
		}

		@JavascriptInterface
		public void notifyVideoEnd() {
			Handler mainHandler = new Handler(Looper.getMainLooper()); 
			mainHandler.post(new Runnable() { 
			     @Override 
			     public void run() { 
			        Cocos2dxWebViewHelper.removeFullscreenVideoView(mViewTag);
			     } 
			});
		}
		
		@JavascriptInterface
		public void getHtmlData(final String tag, final String funlist) {
			
			Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					Cocos2dxWebViewHelper._onHtmlDataCallback(mViewTag, tag, funlist);
				}
			});
		}
	}

	/**
	 * Only toggles zoom support; the wide-viewport settings from the constructor stay as they are.
	 */
	public void setScalesPageToFit(boolean scalesPageToFit) {
		this.getSettings().setSupportZoom(scalesPageToFit);
	}

	public void resetLayerType(int layerType) {
		this.setLayerType(layerType, null);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		invalidate();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void setWebViewRect(int left, int top, int maxWidth, int maxHeight) {
		// The MATCH_PARENT values are overwritten just below by explicit sizes. For example, (10,
		// 20, 300, 400) gives a 300x400 box whose top-left corner sits 10 px right and 20 px down
		// in the parent.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
		);
		layoutParams.leftMargin = left;
		layoutParams.topMargin = top;
		layoutParams.width = maxWidth;
		layoutParams.height = maxHeight;
		
		layoutParams.gravity = Gravity.TOP|Gravity.LEFT;
		this.setLayoutParams(layoutParams);
	}
	
	public int getLoadingPercent(){
		return loadingPercent;
	}
	
	public void setLoadingStatus(int status){
		loadingStatus = status;
	}
	
	public int getLoadingStatus(){
		return loadingStatus;
	}  
	
	public void setLoadingPercentOk(boolean isOk){
		loadingPercentOk = isOk;
	}

    public boolean isLoadingPercentOk(){
        return loadingPercentOk;
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed and passed to the helper, so WebView's own key handling
		// never sees it.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Cocos2dxWebViewHelper._onBackCallbackForKeyDown(mViewTag);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Once set, nothing in this class clears it.
	 */
	public boolean enterBgAfterPauseAudio = false;
	public void setNeedEnterBgAfterPauseAudio() {
		enterBgAfterPauseAudio = true;
	}

	public boolean isNeedEnterBgAfterPauseAudio() {
		return enterBgAfterPauseAudio;
	}

	/**
	 * Does nothing unless the flag above is set; otherwise it pauses every playing audio and video
	 * element through a javascript: URL on all API levels.
	 */
	public void pauseAudio(){
		if (isNeedEnterBgAfterPauseAudio()) {
			final String js = "(function() {var audios = document.getElementsByTagName('audio');if(audios != null){for(var i=0;i<audios.length;i++){if(!audios[i].paused){audios[i].pause();}}}var videos = document.getElementsByTagName('video');if(videos != null){for(var i=0;i<videos.length;i++){if(!videos[i].paused){videos[i].pause();}}}})()";
			loadUrl("javascript:" + js);
		}
	}

	public List<JSListenerUrlObj> _jsListenUrls = new ArrayList<JSListenerUrlObj>();
	class JSListenerUrlObj {
		public String jsUrl;
		/**
		 * The three match tests run in a fixed order: exact, path before '?', then substring. The
		 * first one that matches returns jsUrl.
		 */
		public boolean isCompareNoParams;//是否是没内容作比对
		public boolean isJustContains;//是否仅仅做比对

		public String isHoldedUrl(String url){
			if(url.equals(jsUrl)){return jsUrl;}
			if(isCompareNoParams){
				// "[?]" is a regex matching a literal '?'. For example, jsUrl "done" matches url
				// "done?id=1". A url of just "?" splits into an empty array, which the length
				// check guards against.
				String[] strArry = url.split("[?]");
				if(strArry.length > 0 && strArry[0].equals(jsUrl)){
					return jsUrl;
				}
			}
			if(isJustContains){
				if(url.contains(jsUrl))
					return jsUrl;
			}

			return null;
		}
	}

	/**
	 * Entries are appended without checking for duplicates, and the earliest matching entry wins.
	 */
	public void addJsListenerUrl(final String url , final boolean isCompareNoParams, final boolean isJustContains){
		JSListenerUrlObj obj = new JSListenerUrlObj();
		obj.jsUrl = url;
		obj.isCompareNoParams = isCompareNoParams;
		obj.isJustContains = isJustContains;
		_jsListenUrls.add(obj);
	}

	public String isJsListenUrl(final String url){
		// Scanned in insertion order; returns null when the list is empty or nothing matches.
		for (JSListenerUrlObj obj : _jsListenUrls) {
			String urlString = obj.isHoldedUrl(url);
			if(urlString != null){
				return urlString;
			}
		}
		return null;
	}

	/**
	 * Only stored and returned here.
	 */
	public boolean _supportLandspace = false;
	public void setSupportLandspace(boolean isSupport){
		_supportLandspace = isSupport;
	}

	public boolean isSupportLandspace(){
		return _supportLandspace;
	}

	/**
	 * Each overlay field holds the single view of its kind currently in the frame, or null; the
	 * add methods remove the old one first.
	 */
	private Button mHomeButton = null;
	private Button mRemainButton = null;
	private ImageView mDefaultImageview = null;
	private ImageView mLoadImageview = null;
	private View mLoadCoverView = null;

	/**
	 * Clears the default image, cover, spinner and home button; the remain button is left in
	 * place.
	 */
	public void removeLoadingImages(FrameLayout frameLayout){
		removeDefaultImageView(frameLayout);
		removeLoadCoverView(frameLayout);
		removeLoadImageView(frameLayout);
		removeHomeButton(frameLayout);
	}

	public void removeHomeButton(FrameLayout frameLayout){
		if (mHomeButton != null) {
			frameLayout.removeView(mHomeButton);
			mHomeButton = null;
		}
	}

	public void removeRemainButton(FrameLayout frameLayout){
		if (mRemainButton != null) {
			frameLayout.removeView(mRemainButton);
			mRemainButton = null;
		}
	}

	public void removeDefaultImageView(FrameLayout frameLayout){
		if (mDefaultImageview != null) {
			frameLayout.removeView(mDefaultImageview);
			mDefaultImageview = null;
		}
	}

	public void removeLoadImageView(FrameLayout frameLayout){
		if(mLoadImageview != null){
			// Stops the rotation before the view is detached.
			mLoadImageview.clearAnimation();
			frameLayout.removeView(mLoadImageview);
			mLoadImageview = null;
		}
	}

	public void removeLoadCoverView(FrameLayout frameLayout){
		if(mLoadCoverView != null){
			frameLayout.removeView(mLoadCoverView);
			mLoadCoverView = null;
		}
	}

	@SuppressLint("NewApi")
    public void addHomeButton(Activity activity, FrameLayout frameLayout, int left, int top, int maxWidth, int maxHeight, Drawable normalImageDrawable, Drawable selImageDrawable) {
		removeHomeButton(frameLayout);
		mHomeButton = new Button(activity);
		mHomeButton.setBackground(normalImageDrawable);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = left;
		layoutParams.topMargin = top;
		layoutParams.width = maxWidth;
		layoutParams.height = maxHeight;
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

		frameLayout.addView(mHomeButton, layoutParams);
		mHomeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Cocos2dxWebViewHelper._onHomeBtnCallback(mViewTag);
			}
		});
	}

	@SuppressLint("NewApi")
    public void copyHomeButton(Activity activity, FrameLayout frameLayout) {
		if (mHomeButton != null) {
			Drawable normalImageDrawable = mHomeButton.getBackground();
			FrameLayout.LayoutParams orgLayoutParams = (FrameLayout.LayoutParams)mHomeButton.getLayoutParams();

			removeHomeButton(frameLayout);
			mHomeButton = new Button(activity);
			mHomeButton.setBackground(normalImageDrawable);

			frameLayout.addView(mHomeButton, orgLayoutParams);
			mHomeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Cocos2dxWebViewHelper._onHomeBtnCallback(mViewTag);
				}
			});
		}
	}

	@SuppressLint("NewApi")
	public void addRemainButton(Activity activity, FrameLayout frameLayout, int left, int top, int maxWidth, int maxHeight, Drawable normalImageDrawable, Drawable selImageDrawable) {
		removeRemainButton(frameLayout);
		mRemainButton = new Button(activity);
		mRemainButton.setBackground(normalImageDrawable);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = left;
		layoutParams.topMargin = top;
		layoutParams.width = maxWidth;
		layoutParams.height = maxHeight;
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

		frameLayout.addView(mRemainButton, layoutParams);
		mRemainButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Cocos2dxWebViewHelper._onRemainBtnCallback(mViewTag);
			}
		});
	}

	@SuppressLint("NewApi")
	public void copyRemianButton(Activity activity, FrameLayout frameLayout) {
		if (mRemainButton != null) {
			Drawable normalImageDrawable = mRemainButton.getBackground();
			FrameLayout.LayoutParams orgLayoutParams = (FrameLayout.LayoutParams)mRemainButton.getLayoutParams();

			removeRemainButton(frameLayout);
			mRemainButton = new Button(activity);
			mRemainButton.setBackground(normalImageDrawable);

			frameLayout.addView(mRemainButton, orgLayoutParams);
			mRemainButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Cocos2dxWebViewHelper._onRemainBtnCallback(mViewTag);
				}
			});
		}
	}

	@SuppressLint("NewApi")
	public void addLoadingImageView(Activity activity, FrameLayout frameLayout, int left, int top, int maxWidth, int maxHeight, Drawable imageDrawable, int resId) {
		addLoadCoverView(activity, frameLayout);
		removeLoadImageView(frameLayout);

		mLoadImageview = new ImageView(activity);
		mLoadImageview.setBackground(imageDrawable);

		//旋转
        Animation operatingAnim = AnimationUtils.loadAnimation(activity ,resId);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null) {
			mLoadImageview.startAnimation(operatingAnim);
        }


		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = left;
		layoutParams.topMargin = top;
        layoutParams.width = maxWidth;
        layoutParams.height = maxHeight;
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

		frameLayout.addView(mLoadImageview, layoutParams);

		copyHomeButton(activity, frameLayout);
		copyRemianButton(activity, frameLayout);
	}
	
	@TargetApi(11)
	public void addLoadCoverView(Activity activity, FrameLayout frameLayout) {
		removeLoadCoverView(frameLayout);
		
		// The cover takes this WebView's own layout params, so it covers the same area.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)getLayoutParams();
		
		mLoadCoverView = new View(activity);
		frameLayout.addView(mLoadCoverView, layoutParams);
	}

	@SuppressLint("NewApi")
    public void addDefaultImageView(Activity activity, FrameLayout frameLayout, int left, int top, int maxWidth, int maxHeight, Drawable imageDrawable) {
		removeDefaultImageView(frameLayout);
		
		mDefaultImageview = new ImageView(activity);
		mDefaultImageview.setBackground(imageDrawable);
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = left;
		layoutParams.topMargin = top;
        layoutParams.width = maxWidth;
        layoutParams.height = maxHeight;
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

		frameLayout.addView(mDefaultImageview, layoutParams);
	}

	public void setBackUrl(String backUrl) {
		// Assigns the static field, so the change applies to every instance.
		this.mBackUrl = backUrl;
	}
}
