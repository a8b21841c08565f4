package com.zenbedex.free;

import unnamed.Callback;

/**
 * Callback capturing a SplashActivityDB. Each call() calls access$5200 on that instance.
 */
final class bo implements Callback {
  private final SplashActivityDB arg$1;

  private bo(SplashActivityDB splashActivityDB) {
    this.arg$1 = splashActivityDB;
  }

  public static Callback create(SplashActivityDB splashActivityDB) {
    return new bo(splashActivityDB);
  }

  @Override
  public void call() {
    SplashActivityDB.access$5200(this.arg$1);
  }
}
