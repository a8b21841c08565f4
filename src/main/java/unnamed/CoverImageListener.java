package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenbedex.free.R;

/**
 * Puts the loaded art on the player screen's album art view.
 */
public class CoverImageListener implements ImageLoader.Listener {
    private final Activity activity;

    public CoverImageListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        ImageView view = (ImageView) activity.findViewById(R.id.img_view);
        view.setImageBitmap(bitmap);
    }
}
