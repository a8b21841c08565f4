package com.zenbedex.free;

/**
 * Runnable that, each time it runs, calls HelpActivityDB.showNextHelpPage on the activity captured at
 * creation.
 */
final class HelpNextPageRunnable implements Runnable {
  private final HelpActivityDB arg$1;

  private HelpNextPageRunnable(HelpActivityDB helpActivityDB) {
    this.arg$1 = helpActivityDB;
  }

  public static Runnable create(HelpActivityDB helpActivityDB) {
    return new HelpNextPageRunnable(helpActivityDB);
  }

  @Override
  public void run() {
    HelpActivityDB.showNextHelpPage(this.arg$1);
  }
}
