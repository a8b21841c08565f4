/*
 * Binds one DetailTracksActivityDB to a click listener. The constructor is private, so callers go
 * through create, and each click runs the activity's static playAllTracks with the clicked view.
 */
package com.zenbedex.free;

import android.view.View;

/**
 * Click listener that forwards each click and its view to DetailTracksActivityDB.playAllTracks.
 */
final class DetailTracksClickListener implements View.OnClickListener {
    private final DetailTracksActivityDB activity;

    private DetailTracksClickListener(DetailTracksActivityDB activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DetailTracksActivityDB activity) {
        return new DetailTracksClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        DetailTracksActivityDB.playAllTracks(activity, v);
    }
}
