package com.zenbedex.free;

import java.util.ArrayList;

import unnamed.VideoItem;

/**
 * Runnable holding a track, a list and an index. Running it passes all three with the stored
 * activity to FragmentActivityDBIDB.setQueueAndPlay.
 */
final class PlaylistRunnable implements Runnable {
    private final FragmentActivityDBIDB activity;
    private final VideoItem track;
    private final ArrayList playlist;
    private final int index;

    private PlaylistRunnable(FragmentActivityDBIDB activity, VideoItem track, ArrayList playlist, int index) {
        this.activity = activity;
        this.track = track;
        this.playlist = playlist;
        this.index = index;
    }

    public static Runnable create(FragmentActivityDBIDB activity, VideoItem track, ArrayList playlist, int index) {
        return new PlaylistRunnable(activity, track, playlist, index);
    }

    @Override
    public void run() {
        FragmentActivityDBIDB.setQueueAndPlay(activity, track, playlist, index);
    }
}
