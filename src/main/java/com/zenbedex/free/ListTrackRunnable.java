/*
 * Packages a list and a track with a FragmentActivityDBIDB so the static copyQueueAndPlay can run
 * later on whatever thread or handler executes it. The list reference is stored as given, so
 * changes made to it before run are seen by copyQueueAndPlay.
 */
package com.zenbedex.free;

import java.util.ArrayList;

import unnamed.VideoItem;

/**
 * Runnable that passes the captured list and track with the stored activity to
 * FragmentActivityDBIDB.copyQueueAndPlay.
 */
final class ListTrackRunnable implements Runnable {
    private final FragmentActivityDBIDB activity;
    private final ArrayList list;
    private final VideoItem track;

    private ListTrackRunnable(FragmentActivityDBIDB activity, ArrayList list, VideoItem track) {
        this.activity = activity;
        this.list = list;
        this.track = track;
    }

    public static Runnable create(FragmentActivityDBIDB activity, ArrayList list, VideoItem track) {
        return new ListTrackRunnable(activity, list, track);
    }

    @Override
    public void run() {
        FragmentActivityDBIDB.copyQueueAndPlay(activity, list, track);
    }
}
