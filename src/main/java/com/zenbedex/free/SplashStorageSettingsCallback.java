/*
 * Adapts the static openStorageSettings to the no-argument Callback interface by fixing its
 * activity argument when the callback is built through create.
 */
package com.zenbedex.free;

import unnamed.Callback;

/**
 * Callback capturing a SplashActivityDB. Each call() calls openStorageSettings on that instance.
 */
final class SplashStorageSettingsCallback implements Callback {
  private final SplashActivityDB arg$1;

  private SplashStorageSettingsCallback(SplashActivityDB splashActivityDB) {
    this.arg$1 = splashActivityDB;
  }

  public static Callback create(SplashActivityDB splashActivityDB) {
    return new SplashStorageSettingsCallback(splashActivityDB);
  }

  @Override
  public void call() {
    // The activity is passed in explicitly because openStorageSettings is static.
    SplashActivityDB.openStorageSettings(this.arg$1);
  }
}
