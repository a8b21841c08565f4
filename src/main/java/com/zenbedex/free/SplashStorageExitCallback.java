package com.zenbedex.free;

import unnamed.Callback;

/**
 * Callback capturing a SplashActivityDB. Each call() calls exitFromStorageDialog on that instance.
 */
final class SplashStorageExitCallback implements Callback {
  private final SplashActivityDB arg$1;

  private SplashStorageExitCallback(SplashActivityDB splashActivityDB) {
    this.arg$1 = splashActivityDB;
  }

  public static Callback create(SplashActivityDB splashActivityDB) {
    return new SplashStorageExitCallback(splashActivityDB);
  }

  @Override
  public void call() {
    SplashActivityDB.exitFromStorageDialog(this.arg$1);
  }
}
