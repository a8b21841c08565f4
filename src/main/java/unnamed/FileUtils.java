/*
 * Reads and writes whole text files as UTF-8 through Okio, and checks the running Android API
 * level against two fixed thresholds. Errors are printed or logged and never thrown to the caller.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

import java.io.File;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    public static void writeString(String path, String fileName, String content) {
        // Any null argument ends the call with a printed stack trace and nothing written.
        if (path == null || fileName == null || content == null) {
            Exception e = new Exception(TAG + ": Some content can not null");
            e.printStackTrace();
            return;
        }

        File folder = new File(path);
        // Missing parent folders are created first; the mkdirs result is not checked, so a failure
        // shows up as an exception from the sink below.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // The sink opens the file without append, so existing content is replaced;
        // try-with-resources closes it, which also flushes the buffer.
        try (BufferedSink writer = Okio.buffer(Okio.sink(new File(path, fileName)))) {
            writer.writeUtf8(content);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String readString(String folder, String fileName) {
        try {
            File file = new File(folder, fileName);
            // A missing path or a directory yields null, the same as a read error.
            if (file.exists() && file.isFile()) {
                try (BufferedSource fileContent = Okio.buffer(Okio.source(file))) {
                    return fileContent.readUtf8();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "--->error when read string" + e.getMessage());
            e.printStackTrace();
        }

        return null;
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= 23;
    }
}
