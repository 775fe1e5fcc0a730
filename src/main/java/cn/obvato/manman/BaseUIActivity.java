/*
 * Sets up the shared state that every screen extending this activity relies on, then hands off to
 * the subclass's initView. onCreate stores the preferences helper, base context and a main-thread
 * handler in static fields. It also configures the global image loader with a disk cache, measures
 * the screen once into Static, installs a crash-logging handler once per process and registers a
 * home-key receiver. While the activity is resumed, a timer sends a heartbeat request when logged
 * in, and showResult stops that timer on the first reply. setPlay starts and binds the audio
 * service; on connection this activity is sent to the service with a reply messenger, and a
 * message of kind 0 on mHandler delivers the IPlayAudio to use.
 */
package cn.obvato.manman;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.interfaces.video.AudioUI;
import cn.obvato.interfaces.video.IPlayAudio;
import cn.obvato.manager.ScreenManager;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.MusicItem;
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
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseUIActivity extends Activity implements Qry, AudioUI {
    public static final int UPDATE_PLAY_TIME = 1;
    /**
     * Message code on mHandler; cancelLyricsMessage drops every pending message with this code,
     * which the home-key receiver does before stopping the service.
     */
    public static final int UPDATE_LYRICS = 2;
    protected ImageLoader mImagerLoader;
    private File cacheDir;
    /**
     * context, preferencesUtil and handler are reassigned by each onCreate, so they refer to the
     * most recently created screen rather than to a particular instance.
     */
    public static Context context;
    public static SharedPreferencesUtil preferencesUtil;
    public static Handler handler;
    public static String shortClassName;
    public InputMethodManager manager;
    public Intent service;
    /**
     * Filled in by mHandler when a message of kind 0 arrives; it stays null until then and keeps
     * its last value after a disconnect.
     */
    public static IPlayAudio audioPlayService;
    public HomeWatcherReceiver mHomeWatcherReceiver;

    //内存相关
    private static final float TARGET_HEAP_UTILIZATION = 0.75f;
    private static final int CWJ_HEAP_SIZE = 6 * 1024 * 1024;

    /**
     * Only fetches the image loader singleton here; it is configured and initialised in onCreate.
     */
    public BaseUIActivity() {
        mImagerLoader = ImageLoader.getInstance();
        mHomeWatcherReceiver = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the static helper is already in place when the
        // platform starts creating the screen.
        preferencesUtil = new SharedPreferencesUtil(this);
        super.onCreate(savedInstanceState);
        customizeToast = new CustomizeToast(this);
        context = getBaseContext();
        // Relative path under the app's own cache storage; this directory backs the unlimited disk
        // cache configured just below.
        cacheDir = StorageUtils.getOwnCacheDirectory(context,
                "liul/imgCache");

        handler = new Handler();
        // Decoded images are kept at no more than 480x800 in memory. Three below-normal-priority
        // threads load them into a 2 MB usage-frequency-limited cache that holds one size per
        // image, and AuthImageDownloader fetches them.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .discCacheFileCount(1000)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(
                        new AuthImageDownloader(getApplicationContext()))
                .writeDebugLogs()
                .build();
        mImagerLoader.init(config);
        // Runs the measurement only while Static.windos_With_ is still 0, so the first created
        // screen fixes the values for the whole process.
        getScreen();
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Wraps the existing default handler so the crash is still passed on after it is written
        // to a file. The wrapper is installed only once per process.
        if (!exHandlerSet) {
            exHandlerSet = true;
            Thread.setDefaultUncaughtExceptionHandler(new ExHandler(Thread.getDefaultUncaughtExceptionHandler()));
        }
        registerReceiver();
        // Called last so the subclass's setup can use the handler, preferences, image loader and
        // input manager prepared above.
        initView();
    }

    private void registerReceiver() {
        mHomeWatcherReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeWatcherReceiver, homeFilter);
    }

    //绑定通知
    //订阅UI消息回调
    public static Handler mHandler = new Handler() {
        // Created once when the class loads and shared by all screens. A message of kind 0 carries
        // the IPlayAudio in obj, and an arg1 of -1 also calls openAudio right away. Every message
        // then also goes to super.handleMessage.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    audioPlayService = ((IPlayAudio) msg.obj);
                    if (msg.arg1 == -1) {
                        audioPlayService.openAudio();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Wraps mHandler so the service can reply to it through replyTo.
     */
    public Messenger uiMessenger = new Messenger(mHandler);
    public ServiceConnection conn = new ServiceConnection() {
        // Wraps the service binder in a Messenger and sends it a message of kind 0 whose obj is
        // this activity and whose replyTo is uiMessenger; a failed send is only printed.
        public void onServiceConnected(ComponentName name, IBinder service) {
            //建立关系
            Messenger s = new Messenger(service);
            Message m = Message.obtain(null, 0);
            m.obj = BaseUIActivity.this;
            m.replyTo = uiMessenger;
            try {
                s.send(m);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Nothing is reset here, so audioPlayService still points at the last delivered player.
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private Timer timer;
    private static boolean exHandlerSet;
    private CustomizeToast customizeToast;
    /**
     * True once any bindService call has succeeded; only the home-key receiver sets it back to
     * false after unbinding.
     */
    private boolean bound;

    @Override
    protected void onPause() {
        // Stopping the timer here keeps heartbeats from being sent while the screen is not in the
        // foreground.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Only one timer is created per instance. showResult and onPause cancel it and set it to
        // null, so the next onResume schedules a fresh one.
        if (timer == null) {
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // 判断是否登陆过
                    if (preferencesUtil.getIsLog()) {
                        dsqOpt();
                    }
                }
            };
            // First run comes after 1 s, then every 30 s on the timer's own thread, so dsqOpt is
            // issued off the main thread; the login flag is re-read on every tick.
            timer.schedule(timerTask, 1000,30000);
        }
        super.onResume();
    }

    @Override
    public void showResult(int type, Object obj) {
        // Any non-null heartbeat reply cancels the timer, so at most one reply is awaited per
        // resume. Example: resumed at 0 s, request at 1 s, reply at 2 s; no further heartbeat is
        // sent until a pause and resume creates a new timer. Code 1 and login status "2" stay
        // silent; any other failure shows the server's description.
        if (type == Static.checkHeat) {
            Commonality commonality = (Commonality) obj;
            if (commonality != null) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // 获取错误代码成功
                if (commonality.getCode() == 1) {
                } else {
                    // 2为未登陆
                    if (commonality.getLogin_status().equals("2")) {
                    } else {
                        customizeToast.SetToastShow(commonality.getDesc());
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches no view consumed, so tapping empty space hides the keyboard of
        // whichever view holds focus; the event is still passed on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * KEYCODE_BACK监听
     *
     * @param paramInt
     * @param paramKeyEvent
     * @return
     */
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        boolean flag = false;
        // 4 is KEYCODE_BACK. Back is always consumed: when ScreenManager.goBlackPage returns true
        // the screen just finishes, otherwise the two-press exit in OnEventExit runs. All other
        // keys go to the default handling.
        if (paramInt == 4) {
            switch (paramInt) {
                case 4:
                    if (ScreenManager.getScreenManager().goBlackPage()) {
                        finish();
                    } else {
                        OnEventExit();
                    }
                    flag = true;
                    return flag;
                default:
                    break;
            }
        } else {
            flag = super.onKeyDown(paramInt, paramKeyEvent);
        }
        return flag;
    }

    /**
     * 选择返回操作
     */
    public void OnEventExit() {
        // The static exit flag makes two back presses within 2000 ms quit the app. Example:
        // presses at 0 ms and 1500 ms clear all activities, finish and kill the process. With
        // presses at 0 ms and 2500 ms, the flag is already reset, so the second press only shows
        // the toast again.
        if (UserHelper.getIsExit() == false) {
            UserHelper.setIsExit(true);
            Toast.makeText(context,
                    getResources().getString(com.hyphenate.easeui.R.string.back),
                    Toast.LENGTH_SHORT).show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserHelper.setIsExit(false);
                }
            }, 2000);
        } else {
            UserHelper.setIsExit(false);
            ScreenManager.getScreenManager().clearAllActivity();
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 获取当前手机id
     *
     * @return
     */
    public String getImieStatus() {
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The ID is logged with a trailing space and returned as is, so a null from the telephony
        // service is returned as null.
        String DEVICE_ID = tm.getDeviceId();
        Log.e("DEVICE_ID ", DEVICE_ID + " ");
        return DEVICE_ID;
    }

    private void getScreen() {
        // Zero width means not yet measured. The usable view height subtracts both bars from the
        // window height, e.g. 1920 - 72 - 96 = 1752 pixels.
        if (Static.windos_With_ == 0) {
            Static.statusBarHeight_ = GetStatusBarHeight();
            Static.windos_With_ = GetWidth();
            Static.windos_Height_ = GetHeight();
            Static.titleBarHeight_ = GetTitleBarHeight_();
            Static.view_Height_ = Static.windos_Height_
                    - Static.statusBarHeight_ - Static.titleBarHeight_;
        }
    }

    /**
     * 获得titlebar高度
     *
     * @return
     */
    public int GetTitleBarHeight_() {
        // The title bar height is taken as the pixel height of the decoded t_bar drawable, so it
        // follows the density the bitmap is decoded at.
        Bitmap t_bitmap = BitmapFactory.decodeResource(context.getResources(), cn.obvato.manmanapp.stkt.R.drawable.t_bar);
        int height = t_bitmap.getHeight();
        return height;
    }



    /**
     * 获取得device宽度
     *
     * @return
     */
    public int GetWidth() {
        // The default display's metrics are read fresh on each call; GetHeight does the same.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        BaseUIActivity.this.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        return screenWidth;
    }

    /**
     * 获取得device长度
     *
     * @return
     */
    public int GetHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        BaseUIActivity.this.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        return screenHeight;
    }

    /**
     * 获得status_bar_height状态栏
     *
     * @return
     */
    public int GetStatusBarHeight() {
        int result = 0;
        try {
            // Looks up the platform's internal status_bar_height dimension id through reflection
            // and converts it to pixels. Any exception leaves the result at 0, and then the view
            // height subtracts no status bar.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    /**
     * 在线
     */
    public void dsqOpt() {
        // Sends a GET with no parameters; Static.checkHeat is the type that showResult later
        // matches to recognise the reply.
        Map<String, String> params = new HashMap<String, String>();
        new LLAsyPostHeartTask("1", true, this, BaseUIActivity.this, false, true).execute(new HttpQry(
                "GET", Static.checkHeat, Static.urlCheckHeat, params, null));
    }

    /**
     * 设置播放参数开始播放
     *
     * @param lists
     * @param position
     * @param type     0：从第一首开始播放
     */
    public void setPlay(ArrayList<MusicItem> lists, int position, int type) {
        // Type 0 always starts at position 0 whatever position is passed; otherwise the given
        // position is used. Position and list are stored on this screen's own intent.
        if (type == 0) {
            getIntent().putExtra("position", 0);
        } else {
            getIntent().putExtra("position", position);
        }
        getIntent().putExtra("data", lists);
        service = new Intent(this, AudioPlayService.class);
        int flag = getIntent().getIntExtra("what", -1);
        // The whole intent is attached as "ui_intent" only when it carries no "what" extra, which
        // reads as -1.
        if (flag == -1) {
            service.putExtra("ui_intent", getIntent());
        } else {
            flag = service.getIntExtra("what", flag);

        }
        startService(service);
        // OR-ing keeps bound true if an earlier call already bound, so a failed rebind does not
        // make the receiver skip unbinding.
        bound = bindService(service, conn, BIND_AUTO_CREATE) || bound;
    }

    public void cancelLyricsMessage() {
        mHandler.removeMessages(BaseUIActivity.UPDATE_LYRICS);
    }

    /**
     * Invoked at the end of onCreate; subclasses set their content view and wire their widgets
     * here.
     */
    public abstract void initView();

    /**
     * VM异常捕获
     */
    private static class ExHandler implements Thread.UncaughtExceptionHandler {
        /**
         * The handler that was the default before this one was installed; every crash is forwarded
         * to it.
         */
        private Thread.UncaughtExceptionHandler internal;

        private ExHandler(Thread.UncaughtExceptionHandler eh) {
            internal = eh;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            // Each crash goes to a file named by the current time to the second, so two crashes
            // within the same second share one file name. An IOException while writing is printed
            // and the crash is still forwarded.
            new File("/sdcard/liul/ex").mkdir();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String fname = sdf.format(new Date()) + ".ex";
            PrintStream ps = null;
            try {
                new File("/sdcard/liul/ex/" + fname).createNewFile();
                ps = new PrintStream("/sdcard/liul/ex/" + fname);
                ex.printStackTrace(ps);
                ps.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            internal.uncaughtException(thread, ex);
        }
    }


    /**
     * HOME键监听
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        /**
         * Reacts only to system-dialog-close broadcasts whose reason extra is "homekey". It then
         * drops pending lyric messages, stops the audio service and, if bound, unbinds it and
         * resets the flag.
         */
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                final String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
                    cancelLyricsMessage();
                    if (service != null) {
                        stopService(service);
                    }
                    if (conn != null && bound) {
                        unbindService(conn);
                        bound = false;
                    }
                }
            }
        }
    }
}
