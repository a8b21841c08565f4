package com.zenbedex.free;

/**
 * Runnable holding one NewMainActivityDB. Every run calls access$5200 on that same activity.
 */
final class ap implements Runnable {
  private final NewMainActivityDB arg$1;

  private ap(NewMainActivityDB newMainActivityDB) {
    this.arg$1 = newMainActivityDB;
  }

  public static Runnable create(NewMainActivityDB newMainActivityDB) {
    return new ap(newMainActivityDB);
  }

  @Override
  public void run() {
    NewMainActivityDB.access$5200(this.arg$1);
  }
}
