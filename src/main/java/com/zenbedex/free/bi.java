package com.zenbedex.free;

import unnamed.Callback;

/**
 * Callback capturing a SplashActivityDB. Each call() calls access$4900 on that instance.
 */
final class bi implements Callback {
  private final SplashActivityDB arg$1;

  private bi(SplashActivityDB splashActivityDB) {
    this.arg$1 = splashActivityDB;
  }

  public static Callback create(SplashActivityDB splashActivityDB) {
    return new bi(splashActivityDB);
  }

  @Override
  public void call() {
    SplashActivityDB.access$4900(this.arg$1);
  }
}
