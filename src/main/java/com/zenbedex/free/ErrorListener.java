package com.zenbedex.free;

import android.media.MediaPlayer;

/**
 * MediaPlayer error listener. Returning true from hideVideoOnError marks the error handled, so the
 * completion listener is not called.
 */
final class ErrorListener implements MediaPlayer.OnErrorListener {
    private final HelpActivityDB activity;

    private ErrorListener(HelpActivityDB activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnErrorListener create(HelpActivityDB activity) {
        return new ErrorListener(activity);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return HelpActivityDB.hideVideoOnError(activity, mp, what, extra);
    }
}
