package com.zenbedex.free;

import unnamed.Callback;

/**
 * Callback that calls launchNextScreen on the captured SplashActivityDB every time it is invoked.
 */
final class bm implements Callback {
  private final SplashActivityDB arg$1;

  private bm(SplashActivityDB splashActivityDB) {
    this.arg$1 = splashActivityDB;
  }

  public static Callback create(SplashActivityDB splashActivityDB) {
    return new bm(splashActivityDB);
  }

  @Override
  public void call() {
    this.arg$1.launchNextScreen();
  }
}
