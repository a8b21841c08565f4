/*
 * String helpers that treat null and "" alike as empty.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {

    public static final String TAG = StringUtils.class.getSimpleName();

    public static String encodeUrl(String url) {
        if (url != null && !url.equals("")) {
            try {
                // Form-style encoding in UTF-8, e.g. "a b&c" becomes "a+b%26c"; null or empty
                // input is returned as given.
                url = URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.debug(TAG, "---------->encodeError=" + e.getMessage());
                e.printStackTrace();
            }
        }
        return url;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.equals("");
    }
}
