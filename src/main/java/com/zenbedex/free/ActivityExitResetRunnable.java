/*
 * Posted by onKeyDown with a 2000 ms delay after the first back press; running it clears
 * exitPending, so the next press warns again instead of finishing the screen.
 */
package com.zenbedex.free;

/**
 * Runnable capturing a FragmentActivityDBIDB. Each run calls clearExitPending on that instance.
 */
final class ActivityExitResetRunnable implements Runnable {
  private final FragmentActivityDBIDB arg$1;

  private ActivityExitResetRunnable(FragmentActivityDBIDB fragmentActivityDBIDB) {
    this.arg$1 = fragmentActivityDBIDB;
  }

  public static Runnable create(FragmentActivityDBIDB fragmentActivityDBIDB) {
    return new ActivityExitResetRunnable(fragmentActivityDBIDB);
  }

  @Override
  public void run() {
    // The post goes through uiHandler, so onDestroy's removeCallbacksAndMessages drops it if the
    // screen closes first.
    FragmentActivityDBIDB.clearExitPending(this.arg$1);
  }
}
