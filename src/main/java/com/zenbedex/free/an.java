package com.zenbedex.free;

/**
 * Runnable that, each time it runs, calls HelpActivityDB.access$5200 on the activity captured at
 * creation.
 */
final class an implements Runnable {
  private final HelpActivityDB arg$1;

  private an(HelpActivityDB helpActivityDB) {
    this.arg$1 = helpActivityDB;
  }

  public static Runnable create(HelpActivityDB helpActivityDB) {
    return new an(helpActivityDB);
  }

  @Override
  public void run() {
    HelpActivityDB.access$5200(this.arg$1);
  }
}
