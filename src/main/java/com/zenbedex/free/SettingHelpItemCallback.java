package com.zenbedex.free;

import unnamed.Callback;

/**
 * Callback binding an int chosen at creation. call() passes that int unchanged to
 * SettingActivityDB.onHelpItemSelected.
 */
final class SettingHelpItemCallback implements Callback {
  private final SettingActivityDB arg$1;
  private final int arg$2;

  private SettingHelpItemCallback(SettingActivityDB settingActivityDB, int i) {
    this.arg$1 = settingActivityDB;
    this.arg$2 = i;
  }

  public static Callback create(SettingActivityDB settingActivityDB, int i) {
    return new SettingHelpItemCallback(settingActivityDB, i);
  }

  @Override
  public void call() {
    SettingActivityDB.onHelpItemSelected(this.arg$1, this.arg$2);
  }
}
