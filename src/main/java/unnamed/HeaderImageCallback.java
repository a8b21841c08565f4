/*
 * Listener for the image loader that writes the finished bitmap into the activity's header image
 * view.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenbedex.free.R;

/**
 * Puts the loaded image on the detail screen's header.
 */
public class HeaderImageCallback implements ImageLoader.Listener {
    private final Activity activity;

    public HeaderImageCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        // The view is looked up on every load, so the activity must contain an img_header
        // ImageView.
        ImageView view = (ImageView) activity.findViewById(R.id.img_header);
        view.setImageBitmap(bitmap);
    }
}
