/*
 * True only when external storage is mounted with write access; read-only media gives false.
 */
package unnamed;

import android.os.Environment;

public class DeviceHelper {

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
