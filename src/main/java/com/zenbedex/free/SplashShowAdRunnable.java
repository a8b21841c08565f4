package com.zenbedex.free;

/**
 * Runnable that calls showAdThenLaunch on the captured SplashActivityDB every time it runs.
 */
final class SplashShowAdRunnable implements Runnable {
  private final SplashActivityDB arg$1;

  private SplashShowAdRunnable(SplashActivityDB splashActivityDB) {
    this.arg$1 = splashActivityDB;
  }

  public static Runnable create(SplashActivityDB splashActivityDB) {
    return new SplashShowAdRunnable(splashActivityDB);
  }

  @Override
  public void run() {
    this.arg$1.showAdThenLaunch();
  }
}
