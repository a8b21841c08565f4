/*
 * Callback bound to one FragmentActivityDBIDB; call() passes that activity to the static
 * FragmentActivityDBIDB.asyncLoad, letting code that only knows Callback start the load.
 */
package com.zenbedex.free;

import unnamed.Callback;

final class ActivityLoadCallback implements Callback {

    public static Callback create(FragmentActivityDBIDB activity) {
        return new ActivityLoadCallback(activity);
    }

    @Override
    public void call() {
        FragmentActivityDBIDB.asyncLoad(activity);
    }

    private final FragmentActivityDBIDB activity;

    private ActivityLoadCallback(FragmentActivityDBIDB activity) {
        this.activity = activity;
    }
}
