/*
 * Bundles an activity, a track, a track list, an integer type and a follow-up Callback, and on
 * call() hands all five unchanged to the static FragmentActivityDBIDB.fetchSong. The references
 * are fixed by create, but the list is not copied here, so fetchSong sees its contents as they are
 * when call() runs.
 */
package com.zenbedex.free;

import java.util.ArrayList;

import unnamed.Callback;
import unnamed.VideoItem;

final class ActivityFetchCallback implements Callback {

    public static Callback create(FragmentActivityDBIDB activity, VideoItem track, ArrayList tracks, int type, Callback callback) {
        return new ActivityFetchCallback(activity, track, tracks, type, callback);
    }

    @Override
    public void call() {
        FragmentActivityDBIDB.fetchSong(activity, track, tracks, type, callback);
    }

    private final FragmentActivityDBIDB activity;
    private final VideoItem track;
    private final ArrayList tracks;
    private final int type;
    private final Callback callback;

    private ActivityFetchCallback(FragmentActivityDBIDB activity, VideoItem track, ArrayList tracks, int type, Callback callback) {
        this.activity = activity;
        this.track = track;
        this.tracks = tracks;
        this.type = type;
        this.callback = callback;
    }
}
