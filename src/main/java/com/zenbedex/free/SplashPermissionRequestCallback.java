/*
 * Adapts the static requestWritePermission to the no-argument Callback interface by fixing its
 * activity argument when the callback is built through create.
 */
package com.zenbedex.free;

import unnamed.Callback;

/**
 * Callback capturing a SplashActivityDB. Each call() calls requestWritePermission on that instance.
 */
final class SplashPermissionRequestCallback implements Callback {
  private final SplashActivityDB arg$1;

  private SplashPermissionRequestCallback(SplashActivityDB splashActivityDB) {
    this.arg$1 = splashActivityDB;
  }

  public static Callback create(SplashActivityDB splashActivityDB) {
    return new SplashPermissionRequestCallback(splashActivityDB);
  }

  @Override
  public void call() {
    // The activity is passed in explicitly because requestWritePermission is static.
    SplashActivityDB.requestWritePermission(this.arg$1);
  }
}
