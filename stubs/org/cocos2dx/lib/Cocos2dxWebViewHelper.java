/*
 * Stand-in for the cocos2d-x engine's org.cocos2dx.lib.Cocos2dxWebViewHelper, the engine side of Cocos2dxWebView.
 * The engine activity hands it its frame. It keeps the web view's loading status (FINISHED once a page finished,
 * FINISHED_OK once that page also reached 100%), shows and hides a page's full-screen video in the frame, lets a
 * page open an outside app, and lets every page load in the view except the back URL. Each event the Lua scene
 * would receive is logged under this class's name (a test reads it with ShadowLog).
 */
package org.cocos2dx.lib;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

public class Cocos2dxWebViewHelper {
    private static final String TAG = "Cocos2dxWebViewHelper";
    private static FrameLayout sLayout;
    private static View sVideoView;
    private static WebChromeClient.CustomViewCallback sVideoCallback;

    public Cocos2dxWebViewHelper(FrameLayout layout) {
        sLayout = layout;
    }

    private static void report(String event, int viewTag, String... args) {
        Log.d(TAG, event + " " + viewTag + " " + String.join(" ", args));
    }

    public static boolean _shouldStartLoading(int viewTag, String url) {
        report("shouldStartLoading", viewTag, url);
        return false;
    }

    public static void _didFinishLoading(Cocos2dxWebView webView, int viewTag, String url) {
        webView.setLoadingStatus(Cocos2dxWebView.LOADING_STATUS_FINISHED);
        _didFirstFinishLoading(webView, viewTag, url);
    }

    public static void _didFirstFinishLoading(Cocos2dxWebView webView, int viewTag, String url) {
        if (webView.getLoadingStatus() == Cocos2dxWebView.LOADING_STATUS_FINISHED
                && webView.getLoadingPercent() >= 100 && !webView.isLoadingPercentOk()) {
            webView.setLoadingPercentOk(true);
            webView.setLoadingStatus(Cocos2dxWebView.LOADING_STATUS_FINISHED_OK);
            report("didFinishLoading", viewTag, url);
        }
    }

    public static void _didFailLoading(int viewTag, String url) {
        report("didFailLoading", viewTag, url);
    }

    public static boolean _onBackCallback(int viewTag, String url, String backUrl) {
        if (backUrl.length() > 0 && url.startsWith(backUrl)) {
            report("onBack", viewTag, url);
            return true;
        }
        return false;
    }

    public static void _onBackCallbackForKeyDown(int viewTag) {
        report("onBackKey", viewTag);
    }

    public static void _onJsCallback(int viewTag, String url) {
        report("onJsCallback", viewTag, url);
    }

    public static void _didJsListener(int viewTag, String data, String url) {
        report("didJsListener", viewTag, data, url);
    }

    public static void _onHtmlDataCallback(int viewTag, String tag, String funlist) {
        report("onHtmlData", viewTag, tag, funlist);
    }

    public static void _onHomeBtnCallback(int viewTag) {
        report("onHomeBtn", viewTag);
    }

    public static void _onRemainBtnCallback(int viewTag) {
        report("onRemainBtn", viewTag);
    }

    public static void callActivity(String url) {
        try {
            sLayout.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            report("noActivityFor", -1, url);
        }
    }

    public static void addFullscreenVideoView(int viewTag, WebChromeClient.CustomViewCallback callback, View view) {
        removeFullscreenVideoView(viewTag);
        sVideoView = view;
        sVideoCallback = callback;
        sLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void removeFullscreenVideoView(int viewTag) {
        if (sVideoView != null) {
            WebChromeClient.CustomViewCallback callback = sVideoCallback;
            sLayout.removeView(sVideoView);
            sVideoView = null;
            sVideoCallback = null;
            callback.onCustomViewHidden();
        }
    }
}
