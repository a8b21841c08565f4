/*
 * Wraps a FragmentActivityDBIDB in a Callback whose call() passes it to the static
 * FragmentActivityDBIDB.dismissDialog, so code that only accepts a Callback can trigger the
 * dismissal later.
 */
package com.zenbedex.free;

import unnamed.Callback;

final class ActivityDismissCallback implements Callback {

    public static Callback create(FragmentActivityDBIDB activity) {
        return new ActivityDismissCallback(activity);
    }

    @Override
    public void call() {
        FragmentActivityDBIDB.dismissDialog(activity);
    }

    private final FragmentActivityDBIDB activity;

    private ActivityDismissCallback(FragmentActivityDBIDB activity) {
        this.activity = activity;
    }
}
