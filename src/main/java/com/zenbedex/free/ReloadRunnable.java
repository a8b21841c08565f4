/*
 * Wraps FragmentActivityDBIDB.onPlaylistsChanged in a Runnable so the refresh can be posted to a
 * thread or handler. The private constructor leaves create as the only way to build one.
 */
package com.zenbedex.free;

/**
 * Runnable that calls FragmentActivityDBIDB.onPlaylistsChanged on the stored activity.
 */
final class ReloadRunnable implements Runnable {
    private final FragmentActivityDBIDB activity;

    private ReloadRunnable(FragmentActivityDBIDB activity) {
        this.activity = activity;
    }

    public static Runnable create(FragmentActivityDBIDB activity) {
        return new ReloadRunnable(activity);
    }

    @Override
    public void run() {
        FragmentActivityDBIDB.onPlaylistsChanged(activity);
    }
}
