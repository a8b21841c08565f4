/*
 * Runnable bound to one FragmentActivityDBIDB; run() passes it to the static
 * FragmentActivityDBIDB.finishScreen, so finishing can be handed to anything that takes a
 * Runnable.
 */
package com.zenbedex.free;

final class ActivityFinishRunnable implements Runnable {

    public static Runnable create(FragmentActivityDBIDB activity) {
        return new ActivityFinishRunnable(activity);
    }

    @Override
    public void run() {
        FragmentActivityDBIDB.finishScreen(activity);
    }

    private final FragmentActivityDBIDB activity;

    private ActivityFinishRunnable(FragmentActivityDBIDB activity) {
        this.activity = activity;
    }
}
