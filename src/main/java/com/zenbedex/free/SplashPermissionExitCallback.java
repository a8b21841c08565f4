/*
 * Adapts the static exitFromPermissionDialog to the no-argument Callback interface by fixing its
 * activity argument when the callback is built through create.
 */
package com.zenbedex.free;

import unnamed.Callback;

/**
 * Callback capturing a SplashActivityDB. Each call() calls exitFromPermissionDialog on that instance.
 */
final class SplashPermissionExitCallback implements Callback {
  private final SplashActivityDB arg$1;

  private SplashPermissionExitCallback(SplashActivityDB splashActivityDB) {
    this.arg$1 = splashActivityDB;
  }

  public static Callback create(SplashActivityDB splashActivityDB) {
    return new SplashPermissionExitCallback(splashActivityDB);
  }

  @Override
  public void call() {
    // The activity is passed in explicitly because exitFromPermissionDialog is static.
    SplashActivityDB.exitFromPermissionDialog(this.arg$1);
  }
}
