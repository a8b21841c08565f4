package com.zenbedex.free;

import unnamed.Callback;

/**
 * Callback capturing a SplashActivityDB. Each call() calls access$5000 on that instance.
 */
final class bk implements Callback {
  private final SplashActivityDB arg$1;

  private bk(SplashActivityDB splashActivityDB) {
    this.arg$1 = splashActivityDB;
  }

  public static Callback create(SplashActivityDB splashActivityDB) {
    return new bk(splashActivityDB);
  }

  @Override
  public void call() {
    SplashActivityDB.access$5000(this.arg$1);
  }
}
