package com.zenbedex.free;

/**
 * Runnable that, each time it runs, calls HelpActivityDB.showHelpPages on the activity captured at
 * creation.
 */
final class HelpShowPagesRunnable implements Runnable {
  private final HelpActivityDB arg$1;

  private HelpShowPagesRunnable(HelpActivityDB helpActivityDB) {
    this.arg$1 = helpActivityDB;
  }

  public static Runnable create(HelpActivityDB helpActivityDB) {
    return new HelpShowPagesRunnable(helpActivityDB);
  }

  @Override
  public void run() {
    HelpActivityDB.showHelpPages(this.arg$1);
  }
}
