/*
 * Captures a track and a Playlist with a FragmentActivityDBIDB so the static loadSongOptions can
 * run later from a handler or executor. Both values are fixed at creation, and create is the only
 * entry point because the constructor is private.
 */
package com.zenbedex.free;

import unnamed.Playlist;
import unnamed.VideoItem;

/**
 * Runnable that passes the captured track and playlist with the stored activity to
 * FragmentActivityDBIDB.loadSongOptions.
 */
final class TrackActionRunnable implements Runnable {
    private final FragmentActivityDBIDB activity;
    private final VideoItem track;
    private final Playlist action;

    private TrackActionRunnable(FragmentActivityDBIDB activity, VideoItem track, Playlist action) {
        this.activity = activity;
        this.track = track;
        this.action = action;
    }

    public static Runnable create(FragmentActivityDBIDB activity, VideoItem track, Playlist action) {
        return new TrackActionRunnable(activity, track, action);
    }

    @Override
    public void run() {
        FragmentActivityDBIDB.loadSongOptions(activity, track, action);
    }
}
