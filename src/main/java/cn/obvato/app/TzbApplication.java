/*
 * Keeps the running Application in a static field once onCreate runs, so static getters can hand
 * out it, its context, and a private preferences file named tzb.
 */
package cn.obvato.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用入口：保存全局的 Application 与偏好设置
 */
public class TzbApplication extends Application {

    private static TzbApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static TzbApplication getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    public static SharedPreferences getPreferences() {
        // Call only after onCreate has set app; each call opens the preferences file by name.
        return app.getSharedPreferences("tzb", Context.MODE_PRIVATE);
    }
}
