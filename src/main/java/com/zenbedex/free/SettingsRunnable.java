/*
 * Wraps SearchAdapter.deliverPendingText in a Runnable so the delivery can be posted for later.
 * The adapter is fixed at creation, and create is the only way to build one.
 */
package com.zenbedex.free;

/**
 * Runnable that calls SearchAdapter.deliverPendingText. The field named activity holds a SearchAdapter.
 */
final class SettingsRunnable implements Runnable {
    private final FragmentActivityDBIDB.SearchAdapter activity;

    private SettingsRunnable(FragmentActivityDBIDB.SearchAdapter activity) {
        this.activity = activity;
    }

    public static Runnable create(FragmentActivityDBIDB.SearchAdapter activity) {
        return new SettingsRunnable(activity);
    }

    @Override
    public void run() {
        FragmentActivityDBIDB.SearchAdapter.deliverPendingText(activity);
    }
}
