package com.zenbedex.free;

/**
 * Runnable capturing a SplashActivityDB. Each run calls loadListsInBackground on that instance.
 */
final class SplashLoadListsRunnable implements Runnable {
  private final SplashActivityDB arg$1;

  private SplashLoadListsRunnable(SplashActivityDB splashActivityDB) {
    this.arg$1 = splashActivityDB;
  }

  public static Runnable create(SplashActivityDB splashActivityDB) {
    return new SplashLoadListsRunnable(splashActivityDB);
  }

  @Override
  public void run() {
    SplashActivityDB.loadListsInBackground(this.arg$1);
  }
}
