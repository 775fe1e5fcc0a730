// Stand-in for the player library's logger (io.vov.vitamio.utils.Log): hands on to android.util.Log.
package io.vov.vitamio.utils;

public class Log {
    public static void d(String tag, Object msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
