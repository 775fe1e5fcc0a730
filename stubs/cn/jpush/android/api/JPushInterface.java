// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface): no push service here,
// it keeps the alias and tags the app registers so they can be read back.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static String alias;
    public static Set<String> tags;

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Does nothing here, while JPush's init starts the push service.
     */
    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags = newTags;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
