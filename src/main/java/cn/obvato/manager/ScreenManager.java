/*
 * A lazily created singleton keeps a stack of activities that opened another page with push set.
 * StartPage pushes the current page and launches the new one with request code 0. goBlackPage only
 * removes the top entry and reports whether there was one. clearAllActivity pops every entry and
 * finishes each page that is not already finishing.
 */
package cn.obvato.manager;

import android.app.Activity;
import android.content.Intent;

import java.util.Stack;

/**
 * 页面栈管理：打开新页面时可把当前页面压栈，返回时出栈
 */
public class ScreenManager {

    private static ScreenManager screenManager;
    private Stack<Activity> activityStack = new Stack<Activity>();

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized ScreenManager getScreenManager() {
        if (screenManager == null) {
            screenManager = new ScreenManager();
        }
        return screenManager;
    }

    /**
     * 打开页面；isPush 为 true 时当前页面入栈，返回时由 goBlackPage 出栈；
     * 以 startActivityForResult 打开，页面的 onActivityResult 收到子页面 setResult 的结果
     */
    public void StartPage(Activity current, Intent intent, boolean isPush) {
        if (isPush) {
            activityStack.push(current);
        }
        // Every page is opened with request code 0, so callers tell results apart by result code.
        current.startActivityForResult(intent, 0);
    }

    /**
     * 返回上一页：栈中有页面时出栈并返回 true，没有可返回的页面时返回 false
     */
    public boolean goBlackPage() {
        if (activityStack.isEmpty()) {
            return false;
        }
        activityStack.pop();
        return true;
    }

    /**
     * 关闭栈中所有页面
     */
    public void clearAllActivity() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            // Entries that are null or already finishing are skipped, so finish is not called
            // twice.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
