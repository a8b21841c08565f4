/*
 * Connects a MediaPlayer's prepared event to HelpActivityDB, so startLoopingVideo receives the
 * player only once it has finished preparing. Instances come only from create.
 */
package com.zenbedex.free;

import android.media.MediaPlayer;

/**
 * MediaPlayer prepared listener that forwards the ready player to HelpActivityDB.startLoopingVideo.
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {
    private final HelpActivityDB activity;

    private PreparedListener(HelpActivityDB activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnPreparedListener create(HelpActivityDB activity) {
        return new PreparedListener(activity);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        HelpActivityDB.startLoopingVideo(activity,mp);
    }
}
