/*
 * Runnable bound to one FragmentActivityDBIDB; run() passes that activity to the static
 * FragmentActivityDBIDB.asyncStartupLoad, so the startup load can go to anything that takes a
 * Runnable.
 */
package com.zenbedex.free;

final class ActivityStartupRunnable implements Runnable {

    public static Runnable create(FragmentActivityDBIDB activity) {
        return new ActivityStartupRunnable(activity);
    }

    @Override
    public void run() {
        FragmentActivityDBIDB.asyncStartupLoad(activity);
    }

    private final FragmentActivityDBIDB activity;

    private ActivityStartupRunnable(FragmentActivityDBIDB activity) {
        this.activity = activity;
    }
}
