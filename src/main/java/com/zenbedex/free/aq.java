package com.zenbedex.free;

/**
 * Runnable holding one NewMainActivityDB. Every run calls access$5300 on that same activity.
 */
final class aq implements Runnable {
  private final NewMainActivityDB arg$1;

  private aq(NewMainActivityDB newMainActivityDB) {
    this.arg$1 = newMainActivityDB;
  }

  public static Runnable create(NewMainActivityDB newMainActivityDB) {
    return new aq(newMainActivityDB);
  }

  @Override
  public void run() {
    NewMainActivityDB.access$5300(this.arg$1);
  }
}
