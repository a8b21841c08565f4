/*
 * Callback that calls launchNextScreen on the SplashActivityDB fixed at creation each time call()
 * runs.
 */
package com.zenbedex.free;

import unnamed.Callback;

final class SplashLaunchNextCallback implements Callback {
  private final SplashActivityDB arg$1;

  private SplashLaunchNextCallback(SplashActivityDB splashActivityDB) {
    this.arg$1 = splashActivityDB;
  }

  public static Callback create(SplashActivityDB splashActivityDB) {
    return new SplashLaunchNextCallback(splashActivityDB);
  }

  @Override
  public void call() {
    // Keeps no flag, so every call() reaches launchNextScreen.
    this.arg$1.launchNextScreen();
  }
}
