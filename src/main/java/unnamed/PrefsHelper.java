/*
 * Stores small app settings as strings in one private SharedPreferences file, converting booleans
 * and the open count to and from text. Reads fall back to the given default when the key is
 * missing or anything throws. Writes log and swallow any error.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static final String TAG = PrefsHelper.class.getSimpleName();

    public static void putString(Context context, String key, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(
                    "app_prefs"
                    , Context.MODE_PRIVATE);

            if (prefs == null) {
                return;
            }

            SharedPreferences.Editor et = prefs.edit();
            et.putString(key, value);
            // commit writes synchronously, blocking the calling thread until the disk write ends;
            // its boolean result is ignored.
            et.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getString(Context context, String key,
                                   String defaultValue) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(
                    "app_prefs",
                    Context.MODE_PRIVATE);

            if (prefs != null) {
                return prefs.getString(key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    public static boolean isOnline(Context context) {
        // Only the text true, in any case, reads as true; any other stored text and a missing key
        // read as false.
        return Boolean.parseBoolean(getString(context, "online", "false"));
    }

    public static void setOnline(Context context, boolean online) {
        putString(context, "online", String.valueOf(online));
    }

    public static boolean isFirstTime(Context context) {
        return Boolean.parseBoolean(getString(context, "first_time", "false"));
    }

    public static void setFirstTime(Context context, boolean firstTime) {
        putString(context, "first_time", String.valueOf(firstTime));
    }

    public static void setRateApp(Context context, boolean rateApp) {
        putString(context, "rateapp", String.valueOf(rateApp));
    }

    public static boolean isRateApp(Context context) {
        return Boolean.parseBoolean(getString(context, "rateapp", "false"));
    }

    public static void setOpenAppCount(Context context, int count) {
        putString(context, "open_app", String.valueOf(count));
    }

    public static int getOpenAppCount(Context context) {
        // A missing key yields 0. A stored value that is not an integer makes parseInt throw
        // NumberFormatException here, outside getString's catch.
        return Integer.parseInt(getString(context, "open_app", "0"));
    }

}
