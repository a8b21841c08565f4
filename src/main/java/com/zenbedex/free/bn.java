package com.zenbedex.free;

/**
 * Runnable that calls checkStorage on the captured SplashActivityDB every time it runs.
 */
final class bn implements Runnable {
  private final SplashActivityDB arg$1;

  private bn(SplashActivityDB splashActivityDB) {
    this.arg$1 = splashActivityDB;
  }

  public static Runnable create(SplashActivityDB splashActivityDB) {
    return new bn(splashActivityDB);
  }

  @Override
  public void run() {
    this.arg$1.checkStorage();
  }
}
