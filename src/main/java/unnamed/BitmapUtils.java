/*
 * Decodes an image stream into a Bitmap shrunk toward a requested size. The stream is read fully
 * into a byte array. The array is then decoded once for its bounds only, an integer sample size is
 * derived from those bounds, and the array is decoded again at that size. Failures are printed and
 * give a null result instead of an exception.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    public static final String TAG = BitmapUtils.class.getSimpleName();

    public static Bitmap decodeSampledBitmap(InputStream is, int reqWidth, int reqHeight) {
        if (is != null) {
            try {
                // The bytes are buffered because the image is decoded twice and an InputStream
                // cannot be read a second time; the stream is not closed here.
                byte[] content = readAllBytes(is);
                if (null != content) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, this pass returns no bitmap and only fills
                    // outWidth and outHeight, which calculateSampleSize reads.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(content, 0, content.length, options);
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
                    return BitmapFactory.decodeByteArray(content, 0, content.length, options);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    public static byte[] readAllBytes(InputStream is) {

        if (is != null) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int count = 0;
                while ((count = is.read(buf)) > -1) {
                    bos.write(buf, 0, count);
                }
                bos.flush();
                return bos.toByteArray();
            } catch (IOException e) {
                Logger.error(TAG, "--------->cloneInputStream error=" + e.getMessage());
                e.printStackTrace();
            }
        }

        return null;
    }

    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Scales by the shorter side. A 4000x3000 source with 1000x1000 requested gives
        // round(3000/1000) = 3, and 1500x1200 gives round(1200/1000) = 1. A source within both
        // limits keeps 1.
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                sampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                sampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return sampleSize;
    }
}
