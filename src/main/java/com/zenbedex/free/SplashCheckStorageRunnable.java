/*
 * Runnable that calls checkStorage on the SplashActivityDB captured at creation, once per run.
 */
package com.zenbedex.free;

final class SplashCheckStorageRunnable implements Runnable {
  private final SplashActivityDB arg$1;

  private SplashCheckStorageRunnable(SplashActivityDB splashActivityDB) {
    this.arg$1 = splashActivityDB;
  }

  public static Runnable create(SplashActivityDB splashActivityDB) {
    return new SplashCheckStorageRunnable(splashActivityDB);
  }

  @Override
  public void run() {
    // Called on the instance, so checkStorage must be visible within this package.
    this.arg$1.checkStorage();
  }
}
