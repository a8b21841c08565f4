/*
 * Lets HelpActivityDB.buildHelpItems be posted to any thread or handler that runs a Runnable. The
 * private constructor leaves create as the only way to build one.
 */
package com.zenbedex.free;

/**
 * Runnable that calls HelpActivityDB.buildHelpItems on the stored activity.
 */
final class HelpRunnable implements Runnable {
    private final HelpActivityDB activity;

    private HelpRunnable(HelpActivityDB activity) {
        this.activity = activity;
    }

    public static Runnable create(HelpActivityDB activity) {
        return new HelpRunnable(activity);
    }

    @Override
    public void run() {
        HelpActivityDB.buildHelpItems(activity);
    }
}
