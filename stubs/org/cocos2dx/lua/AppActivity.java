/*
 * Stand-in for the cocos2d-x engine's activity (org.cocos2dx.lua.AppActivity of the host engine). It lays out a
 * plain frame, hands it to the bridge as the engine does (MyMaxSDKHelper.init, FSdkManager.init), answers the
 * bridge's "com.test.time" broadcast with the current time, passes permission answers to PermissionsManager and
 * runs runOnGLThread work in order on its own Handler (on the main looper: there is no GL thread and no Lua).
 * Back plays the scene's exit, MyMaxSDKHelper.stop().
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.permissions.PermissionsManager;

import org.cocos2dx.lib.Cocos2dxWebViewHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private final Handler mGLHandler = new Handler(Looper.getMainLooper());
    private boolean mGLPaused = true;

    private final BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FSdkManager.getInstance().getSetTime(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        TextView scene = new TextView(this);
        scene.setText("互动场景\n" + MyMaxSDKHelper.getServerUrl() + "\n" + MyMaxSDKHelper.getProjectInfo());
        frame.addView(scene);
        setContentView(frame);

        new Cocos2dxWebViewHelper(frame);
        MyMaxSDKHelper.init(this, frame);
        FSdkManager.getInstance().init(this, frame);

        IntentFilter filter = new IntentFilter("com.test.time");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mTimeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mTimeReceiver, filter);
        }
    }

    public void runOnGLThread(Runnable runnable) {
        mGLHandler.post(runnable);
    }

    public boolean isOpenglPause() {
        return mGLPaused;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLPaused = false;
        FSdkManager.callOpenglResumeEvent();
    }

    @Override
    protected void onPause() {
        mGLPaused = true;
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        MyMaxSDKHelper.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mTimeReceiver);
        FSdkManager.getInstance().onDestroy();
        super.onDestroy();
    }
}
