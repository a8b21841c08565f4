package com.zenbedex.free;

import unnamed.Callback;

/**
 * Callback capturing a SplashActivityDB. Each call() calls access$5300 on that instance.
 */
final class bp implements Callback {
  private final SplashActivityDB arg$1;

  private bp(SplashActivityDB splashActivityDB) {
    this.arg$1 = splashActivityDB;
  }

  public static Callback create(SplashActivityDB splashActivityDB) {
    return new bp(splashActivityDB);
  }

  @Override
  public void call() {
    SplashActivityDB.access$5300(this.arg$1);
  }
}
