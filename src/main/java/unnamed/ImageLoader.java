package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the placeholder at once, downloads and decodes on the shared executor, then sets the
 * bitmap on the UI thread. A view that was given another URL meanwhile, as recycled rows are,
 * keeps the newer one. A failed download leaves the placeholder.
 */
public class ImageLoader {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Applies a loaded bitmap in place of the loader.
     */
    public interface Listener {
        void onLoaded(Bitmap bitmap);
    }

    public static void display(Context context, ImageView view, String url, int placeholder) {
        load(context, view, url, null, placeholder);
    }

    /**
     * With a listener, the listener applies the bitmap; without one it is set on the view.
     */
    public static void load(Context context, final ImageView view, final String url,
                            final Listener listener, int placeholder) {
        view.setImageResource(placeholder);
        view.setTag(url);

        // Decoded no larger than the screen.
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        AppExecutors.getInstance().getExecutor().execute(() -> {
            InputStream stream = HttpUtils.getInputStream(url);
            if (stream == null)
                return;

            final Bitmap bitmap = BitmapUtils.decodeSampledBitmap(stream, metrics.widthPixels, metrics.heightPixels);
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (bitmap == null)
                return;

            handler.post(() -> {
                if (!url.equals(view.getTag()))
                    return;

                if (listener != null) {
                    listener.onLoaded(bitmap);
                } else {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }
}
