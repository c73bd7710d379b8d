/*
 * Forwards to android.util.Log with tag and message unchanged. Both debug and d log at debug
 * level, error logs at error, w at warning and i at info.
 */
package util;

/**
 * The app's logging calls, handed on to android.util.Log.
 */
public class Log {
    public static void debug(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
