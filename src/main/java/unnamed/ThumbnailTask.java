package unnamed;

import android.os.AsyncTask;

/**
 * Runs a ThumbnailCallback: onStart when executed, doInBackground on a worker thread, then
 * onFinish on the UI thread. After cancel, onFinish is not called.
 */
public class ThumbnailTask extends AsyncTask<Void, Void, Void> {
    private final ThumbnailCallback callback;

    public ThumbnailTask(ThumbnailCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected Void doInBackground(Void... params) {
        callback.doInBackground();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onFinish();
    }
}
