/*
 * Listener for the image loader that writes the finished bitmap into the activity's background
 * image view.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenbedex.free.R;

/**
 * Puts the loaded art on the player screen's background.
 */
public class BackgroundImageListener implements ImageLoader.Listener {
    private final Activity activity;

    public BackgroundImageListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        // The view is looked up on every load, so the activity must contain an img_bg ImageView.
        ImageView view = (ImageView) activity.findViewById(R.id.img_bg);
        view.setImageBitmap(bitmap);
    }
}
