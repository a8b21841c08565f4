/*
 * Wraps android.util.Log behind one static switch that starts on; d is only a shorter name for
 * debug, and setEnabled(false) silences debug and error alike.
 */
package unnamed;

import android.util.Log;

/**
 * Writes to logcat only while enabled.
 */
public class Logger {
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void debug(String tag, String message) {
        if (enabled)
            Log.d(tag, message);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void error(String tag, String message) {
        if (enabled)
            Log.e(tag, message);
    }
}
