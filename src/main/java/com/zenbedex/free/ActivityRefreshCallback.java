/*
 * Callback bound to one FragmentActivityDBIDB; call() passes that activity to the static
 * FragmentActivityDBIDB.refreshRating, so the refresh can be deferred to whoever holds the
 * Callback.
 */
package com.zenbedex.free;

import unnamed.Callback;

final class ActivityRefreshCallback implements Callback {

    public static Callback create(FragmentActivityDBIDB activity) {
        return new ActivityRefreshCallback(activity);
    }

    @Override
    public void call() {
        FragmentActivityDBIDB.refreshRating(activity);
    }

    private final FragmentActivityDBIDB activity;

    private ActivityRefreshCallback(FragmentActivityDBIDB activity) {
        this.activity = activity;
    }
}
