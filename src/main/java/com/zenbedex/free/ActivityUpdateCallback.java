/*
 * Captures an activity, a track and a follow-up Callback, and on call() forwards all three to the
 * static FragmentActivityDBIDB.updateFavoriteIndex. The follow-up Callback is not invoked here; it
 * is only passed along, so updateFavoriteIndex decides whether and when it runs.
 */
package com.zenbedex.free;

import unnamed.Callback;
import unnamed.VideoItem;

final class ActivityUpdateCallback implements Callback {

    public static Callback create(FragmentActivityDBIDB activity, VideoItem track, Callback callback) {
        return new ActivityUpdateCallback(activity, track, callback);
    }

    @Override
    public void call() {
        FragmentActivityDBIDB.updateFavoriteIndex(activity, track, callback);
    }

    private final FragmentActivityDBIDB activity;
    private final VideoItem track;
    private final Callback callback;

    private ActivityUpdateCallback(FragmentActivityDBIDB activity, VideoItem track, Callback callback) {
        this.activity = activity;
        this.track = track;
        this.callback = callback;
    }
}
