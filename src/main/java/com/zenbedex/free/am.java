package com.zenbedex.free;

/**
 * Runnable that, each time it runs, calls HelpActivityDB.access$5300 on the activity captured at
 * creation.
 */
final class am implements Runnable {
  private final HelpActivityDB arg$1;

  private am(HelpActivityDB helpActivityDB) {
    this.arg$1 = helpActivityDB;
  }

  public static Runnable create(HelpActivityDB helpActivityDB) {
    return new am(helpActivityDB);
  }

  @Override
  public void run() {
    HelpActivityDB.access$5300(this.arg$1);
  }
}
