/*
 * Callback bound to one FragmentActivityDBIDB; call() passes that activity to the static
 * FragmentActivityDBIDB.reloadCurrentFragment, so the reload runs whenever the holder invokes the
 * Callback.
 */
package com.zenbedex.free;

import unnamed.Callback;

final class ActivityReloadCallback implements Callback {

    public static Callback create(FragmentActivityDBIDB activity) {
        return new ActivityReloadCallback(activity);
    }

    @Override
    public void call() {
        FragmentActivityDBIDB.reloadCurrentFragment(activity);
    }

    private final FragmentActivityDBIDB activity;

    private ActivityReloadCallback(FragmentActivityDBIDB activity) {
        this.activity = activity;
    }
}
