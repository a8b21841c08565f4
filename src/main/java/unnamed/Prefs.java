/*
 * Stores settings as strings in one private SharedPreferences file named "app_prefs". The repeat
 * and shuffle flags are kept as the text "true" or "false". Failures are printed and swallowed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    public static final String TAG = Prefs.class.getSimpleName();
    public static void putString(Context mContext, String key, String value) {
        try {
            SharedPreferences prefs = mContext.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                // commit writes synchronously on the calling thread, unlike apply.
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getString(Context mContext, String key, String defValue) {
        try {
            SharedPreferences prefs = mContext.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
            if (prefs != null) {
                return prefs.getString(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached on any exception, so a failed read looks the same as an absent key.
        return defValue;
    }

    public static void setRepeat(Context mContext, boolean value) {
        putString(mContext, "repeat", String.valueOf(value));
    }

    public static boolean isRepeat(Context mContext) {
        // parseBoolean yields true only for "true", ignoring case, so an absent or unreadable
        // value reads as false.
        return Boolean.parseBoolean(getString(mContext, "repeat", "false"));
    }

    public static void setShuffle(Context mContext, boolean value) {
        putString(mContext, "shuffle", String.valueOf(value));
    }

    public static boolean isShuffle(Context mContext) {
        return Boolean.parseBoolean(getString(mContext, "shuffle", "false"));
    }
}
