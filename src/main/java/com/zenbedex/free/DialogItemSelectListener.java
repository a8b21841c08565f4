/*
 * Builds a MaterialDialog list callback that remembers the list, track and adapter a dialog was
 * opened for, so the static onPlaylistChosen handler receives them with every selection.
 */
package com.zenbedex.free;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import unnamed.Callback;
import unnamed.VideoItem;

/**
 * List selection callback for a MaterialDialog. It forwards the chosen row together with the
 * playlist, track and adapter captured at creation to FragmentActivityDBIDB.onPlaylistChosen.
 */
final class DialogItemSelectListener implements MaterialDialog.ListCallback {
    private final FragmentActivityDBIDB activity;
    private final ArrayList playlist;
    private final VideoItem track;
    private final Callback adapter;

    private DialogItemSelectListener(FragmentActivityDBIDB activity, ArrayList playlist, VideoItem track, Callback adapter) {
        this.activity = activity;
        this.playlist = playlist;
        this.track = track;
        this.adapter = adapter;
    }

    public static MaterialDialog.ListCallback create(FragmentActivityDBIDB activity, ArrayList playlist, VideoItem track, Callback adapter) {
        return new DialogItemSelectListener(activity, playlist, track, adapter);
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // The dialog, row view, position and text change with each pick, while the four captured
        // values stay fixed, so every row in one dialog acts on the same track and adapter.
        FragmentActivityDBIDB.onPlaylistChosen(activity, playlist, track, adapter, dialog, itemView, position, text);
    }
}
