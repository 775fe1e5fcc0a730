/*
 * Base activity for the app's screens. onCreate fills the process-wide statics (context, handler,
 * preferences), configures the shared image loader, measures the screen once, installs a
 * crash-logging handler and finally calls the subclass's initView. While a screen is between
 * onResume and onStop, a timer sends heartbeat requests if the user is logged in. heartResult
 * stops that timer on any reply and opens the login screen when the reply code is not 1.
 * returnLogin wipes the stored session and push alias, and onKeyDown combines page-by-page back
 * navigation with a press-twice-to-exit rule.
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.obvato.audio.AudioPlayService;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.stkt.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostHeartTask;
import cn.obvato.tcpip.LLAsyPostImageTask;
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
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements Qry so the async tasks started here can deliver replies to showResult. Subclasses
 * supply initView, which runs only after all shared setup in onCreate is done.
 */
public abstract class BaseActivity extends Activity implements Qry {

    /**
     * Process-wide base context, overwritten by every onCreate. OnEventExit uses it for its toast
     * and returnLogin for the push alias call.
     */
    public static Context context;
    /**
     * Cached EMUI API level. 0 means not read yet or not found, so getEmuiLeval reads build.prop
     * again on every call until a positive value is stored.
     */
    public static int HUAWEI_EMUI_LEVEL = 0;

    /**
     * Preferences wrapper holding the login flag, token and account fields; it is recreated by
     * each onCreate.
     */
    public static SharedPreferencesUtil preferencesUtil;

    public InputMethodManager manager;
    /**
     * Created in onCreate on the UI thread; OnEventExit posts its 2-second exit reset here.
     */
    public static Handler handler;
    public static String shortClassName;
    private File cacheDir;
    private CustomizeToast customizeToast;

    /**
     * Heartbeat timer; null means nothing is scheduled, which is the condition onResume checks
     * before creating a new one.
     */
    private Timer timer;
    /**
     * Static so ExHandler is installed once for the whole process, not once per screen.
     */
    private static boolean exHandlerSet;

    protected ImageLoader mImagerLoader = ImageLoader.getInstance();

    /**
     * 虚拟机堆栈覆盖大小  6M
     */
    private final static int CWJ_HEAP_SIZE = 6 * 1024 * 1024;

    private final static float TARGET_HEAP_UTILIZATION = 0.75f;

    /**
     * Cancelling and nulling the timer stops heartbeats while the screen is hidden and lets the
     * next onResume schedule a fresh one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        preferencesUtil = new SharedPreferencesUtil(this);

        super.onCreate(savedInstanceState);


        customizeToast = new CustomizeToast(this);

        // Static fields here are shared by all screens, so the most recently created screen's
        // context and handler win.
        context = getBaseContext();

        //设置缓存路径
        cacheDir = StorageUtils.getOwnCacheDirectory(context,
                "liul/imgCache");
        handler = new Handler();

        //图片缓存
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
                .imageDownloader(new AuthImageDownloader(getApplicationContext()))
                .writeDebugLogs() // 打印日志
                .build();

        // Memory cache 2 MB frequency-limited, 3 threads below normal priority, unlimited disk
        // cache in cacheDir capped at 1000 files, and AuthImageDownloader for fetching.
        mImagerLoader.init(config);

        // Only measures while Static.windos_With_ is still 0, so the first created screen sets the
        // sizes for the whole process.
        getScreen();

        // 获得InputMethodManager 的实例
        manager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);


        // This wraps whatever default handler is installed at this moment, once per process.
        if (!exHandlerSet) {
            exHandlerSet = true;
            Thread.setDefaultUncaughtExceptionHandler(new ExHandler(Thread.getDefaultUncaughtExceptionHandler()));
        }

        initView();

        // The boolean is discarded; the call is made for its side effect of caching
        // HUAWEI_EMUI_LEVEL through getEmuiLeval.
        isEMNUI();
    }

    /**
     * 没有音频数据时发送刷新广播
     */
    public void setRefresh() {
        // A null AudioPlayService.datas means no audio data is loaded, so a type "2" broadcast on
        // the "com.mymax.video" action asks for a refresh.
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
            // The task runs on the Timer's own thread and checks getIsLog on each tick, so no
            // heartbeat is sent before login.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (preferencesUtil.getIsLog()) {
                        dsqOpt();
                    }
                }
            }, 1000, 30000);
        }
        super.onResume();

    }

    @Override
    public void showResult(int type, Object okJson) {
        // Two request types are handled: checkHeat goes to heartResult; for loginByToken, code 1
        // marks the user logged in, and any other code or a null result clears the session and
        // shows a toast.
        if (type == Static.checkHeat) {
            heartResult(okJson);
        }

        if (type == Static.loginByToken) {
            Commonality visit = (Commonality) okJson;
            if (visit != null) {

                if (visit.getCode()==1) {
                    preferencesUtil.setIsLog(true);
                    Static.isLog = true;
                } else {
                    returnLogin();
                    customizeToast.SetToastShow("登录失效！");
                }
            } else {
                returnLogin();
                customizeToast.SetToastShow("登录失效！");
            }
        }
    }

    /**
     * A null reply leaves the timer running, so the next 30-second tick retries. Any non-null
     * reply stops it until the next onResume, and a code other than 1 also opens LoginActivity.
     */
    private void heartResult(Object okJson) {
        Commonality visit = (Commonality) okJson;
        if (visit != null) {
            if (timer != null) {
                timer.cancel();
            }
            timer = null;

            if (visit.getCode()!=1){
                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                ScreenManager.getScreenManager().StartPage(BaseActivity.this, intent, true);
                customizeToast.SetToastShow("登录失效！");
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches no view consumed, so a press on empty space
        // hides the keyboard of the focused view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();

            if (v != null && v.getWindowToken() != null) {
                manager.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

	/*
     * 监听到返回键的事件
	 */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = true;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // If ScreenManager.goBlackPage returns true, only this screen finishes;
                    // otherwise the press counts toward leaving the app. Either way true is
                    // returned, so the platform's default back handling is skipped.
                    if (ScreenManager.getScreenManager().goBlackPage()) {
                        BaseActivity.this.finish();
                    } else {
                        OnEventExit();
                    }
                    break;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * The first press sets the exit flag, shows a toast and resets the flag after 2000 ms. A
     * second press inside that window clears all activities and kills the process. Example:
     * presses at 0 s and 1.5 s exit; presses at 0 s and 2.5 s only re-arm.
     */
    public void OnEventExit() {
        if (!UserHelper.getIsExit()) {
            UserHelper.setIsExit(true); // 准备退出
            Toast.makeText(
                    context,
                    getResources().getString(com.hyphenate.easeui.R.string.back), Toast.LENGTH_SHORT)
                    .show();
            handler.postDelayed(new Runnable() { // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的退出任务
                @Override
                public void run() {
                    UserHelper.setIsExit(false);
                }

            }, 2000);
        } else {
            UserHelper.setIsExit(false);
            ScreenManager.getScreenManager().clearAllActivity();
            BaseActivity.this.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    /**
     *  用保存的token登录
     *
     */

    private void loginByToken() {

        Map<String, String> map = new HashMap<String, String>();

        // Sends a GET to urlloginByToken with the stored access token appended and an empty
        // parameter map. The reply reaches showResult under Static.loginByToken.
        LLAsyPostImageTask llAsyPostImageTask = new LLAsyPostImageTask("1", false, this, this, false, true);


        HttpQry httpQry = new HttpQry("GET", Static.loginByToken, Static.urlloginByToken +
                preferencesUtil.getaccess_token(), map, null);

        llAsyPostImageTask.execute(httpQry);


    }


    /**
     * Measures the time since the stored preferencesUtil.getTime value and logs out once more than
     * 10 minutes have passed. Any parse failure, such as a missing or malformed stored time, is
     * swallowed and leaves the session as it is.
     */
    public void getTime() {
        try {

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String nowTime = sdf.format(new Date());

            // 获取当前时间
            Date date2 = formatter.parse(nowTime);
            // 获取token存的时间
            Date date3 = formatter.parse(preferencesUtil.getTime());
            //计算心跳时间和登记时间之间的时间间隔
            long diff = date2.getTime() - date3.getTime();
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);

            // The split checks days, then hours, then minutes. Example: a diff of 11 minutes gives
            // 0, 0, 11 and logs out; a diff of 1 h 5 min gives hours 1 and also logs out; 9
            // minutes keeps the session.
            if (days > 0 || hours > 0 || minutes > 10) {
                returnLogin();
            }

        } catch (Exception e) {
        }
    }


    /**
     * Clears the login flag in both preferences and Static.isLog, because other code may read
     * either one.
     */
    public void returnLogin() {
        preferencesUtil.setIsLog(false);

        Static.isLog = false;

        // The cookie is reset to its default company-code value, while token, account and password
        // fields are blanked and the switch and refresh flags go back to "0".
        preferencesUtil.setCookie("compCode=manmanstkt");
        preferencesUtil.setaccess_token("");
        preferencesUtil.setswitchAccount("");
        preferencesUtil.setswitchswitchname("");
        preferencesUtil.setifswitch("0");
        preferencesUtil.setTaskrefresh("0");
        preferencesUtil.setloginaccount("");
        preferencesUtil.setpassword("");

        // The audio service is only notified when audio data is loaded.
        if(AudioPlayService.datas != null){
            AudioPlayService.notifiClour();
        }


        Map<String, LoginActivity.TagAliasBean> maps = new HashMap<String, LoginActivity.TagAliasBean>();
        LoginActivity.TagAliasBean tagBean = null;
        // 清空别名
        tagBean = new LoginActivity.TagAliasBean();
        tagBean.setAlias("");
        JPushInterface.setAlias(context, 1, "");// 设置极光推送别名

        // After the session is cleared, LoginActivity is opened through ScreenManager, the same
        // way heartResult does it.
        Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
        ScreenManager.getScreenManager().StartPage(BaseActivity.this, intent, true);
    }

    public abstract void initView();


    /**
     * Reads the telephony device ID, logs it and returns it; the value may be null.
     */
    public String getImieStatus() {
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        String device_id = tm.getDeviceId();
        Log.e("DEVICE_ID ", device_id + " ");
        return device_id;
    }

    private void getScreen() {

        if (Static.windos_With_ == 0) {
            Static.statusBarHeight_ = GetStatusBarHeight();

            Static.windos_With_ = GetWidth();
            Static.windos_Height_ = GetHeight();

            Static.titleBarHeight_ = GetTitleBarHeight_();

            // The usable view height is the display height minus the status bar and title bar;
            // e.g. 1920 - 72 - 144 = 1704 pixels.
            Static.view_Height_ = Static.windos_Height_ - Static.statusBarHeight_
                    - Static.titleBarHeight_;
        }
    }

    /**
     * Title bar height is taken from the height of the decoded t_bar drawable, in pixels after
     * density scaling.
     */
    public int GetTitleBarHeight_() {
        Bitmap picture = BitmapFactory.decodeResource(
                context.getResources(),
                R.drawable.t_bar);
        return picture.getHeight();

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


    /**
     * Looks up the internal status_bar_height dimension ID by reflection and resolves it to
     * pixels; any failure leaves the result at 0.
     */
    public int GetStatusBarHeight() {
        Class c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests a garbage collection after each screen is destroyed; the VM may ignore the
        // request.
        System.gc();
    }

    /**
     * Called from the timer thread. It sends a GET to urlCheckHeat with no parameters.
     */
    public void dsqOpt() {

        Map<String, String> map = new HashMap<>();

        // Heartbeat request. The reply goes to heartResult, since the screens' own showResult
        // does not handle Static.checkHeat.
        LLAsyPostHeartTask llAsyPostHeartTask = new LLAsyPostHeartTask("1", true, this, new Qry() {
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


        HttpQry httpQry = new HttpQry("GET", Static.checkHeat, Static.urlCheckHeat, map, null);


        llAsyPostHeartTask.execute(httpQry);


    }

    /**
     * Writes each uncaught exception's stack trace to a timestamped ".ex" file in a crash folder
     * on external storage. Afterwards it passes the crash to the handler it wrapped, so the
     * default crash behaviour still follows.
     */
    private static class ExHandler implements Thread.UncaughtExceptionHandler {
        private Thread.UncaughtExceptionHandler internal;

        private ExHandler(Thread.UncaughtExceptionHandler breh) {
            internal = breh;
        }

        @Override
        public void uncaughtException(Thread t, Throwable ex) {
            File f = new File("/sdcard/liul/ex");
            f.mkdir();
            // File names follow yyyyMMdd_HHmmss, so two crashes in the same second write to the
            // same file.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String date = format.format(new Date());
            String fname = date + ".ex";
            PrintStream fout;
            try {
                new File("/sdcard/liul/ex/" + fname).createNewFile();
                fout = new PrintStream("/sdcard/liul/ex/" + fname);
                ex.printStackTrace(fout);
                fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached even when writing the file threw an IOException, because that exception is
            // caught above.
            internal.uncaughtException(t, ex);
        }
    }

    /**
     * 是否为 Android 6.0 及以上的华为（Huawei）EMUI 设备。
     */
    public static boolean isEMNUI() {
        // True only when an EMUI level was found and the device runs API 23 or later.
        return (getEmuiLeval() > 0) && Build.VERSION.SDK_INT >= 23;
    }


    /**
     * 用于获取华为（Huawei）手机EMUI版本号，int值，无法获取版本时为0。
     */
    public static int getEmuiLeval() {
        if (HUAWEI_EMUI_LEVEL > 0) {
            return HUAWEI_EMUI_LEVEL;
        }
        String EMUI_VERSION_CODE_PROPERTY = "ro.build.hw_emui_api_level";

        String ATTR_BUILD_PROP = "build.prop";

        Properties properties = new Properties();
        // Reads the system partition's build.prop. A missing file, a missing key or an unparsable
        // value all leave the level at 0.
        File propFile = new File(Environment.getRootDirectory(), ATTR_BUILD_PROP);
        if (propFile != null && propFile.exists()) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(propFile);
                properties.load(is);
                // Setting is to null after a successful close keeps the finally block from closing
                // it a second time.
                is.close();
                is = null;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (properties.containsKey(EMUI_VERSION_CODE_PROPERTY)) {
            String value = properties.getProperty(EMUI_VERSION_CODE_PROPERTY);
            try {
                HUAWEI_EMUI_LEVEL = Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return HUAWEI_EMUI_LEVEL;
    }

}
