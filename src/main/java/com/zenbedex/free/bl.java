package com.zenbedex.free;

/**
 * Runnable capturing a SplashActivityDB. Each run calls access$5100 on that instance.
 */
final class bl implements Runnable {
  private final SplashActivityDB arg$1;

  private bl(SplashActivityDB splashActivityDB) {
    this.arg$1 = splashActivityDB;
  }

  public static Runnable create(SplashActivityDB splashActivityDB) {
    return new bl(splashActivityDB);
  }

  @Override
  public void run() {
    SplashActivityDB.access$5100(this.arg$1);
  }
}
