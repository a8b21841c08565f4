package unnamed;

/**
 * The steps of a ThumbnailTask: onStart and onFinish on the UI thread, doInBackground off it.
 */
public interface ThumbnailCallback {
    void onStart();

    void doInBackground();

    void onFinish();
}
