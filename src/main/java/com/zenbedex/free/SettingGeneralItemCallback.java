package com.zenbedex.free;

import unnamed.Callback;

/**
 * Callback binding an int chosen at creation. call() passes that int unchanged to
 * SettingActivityDB.onGeneralItemSelected.
 */
final class SettingGeneralItemCallback implements Callback {
  private final SettingActivityDB arg$1;
  private final int arg$2;

  private SettingGeneralItemCallback(SettingActivityDB settingActivityDB, int i) {
    this.arg$1 = settingActivityDB;
    this.arg$2 = i;
  }

  public static Callback create(SettingActivityDB settingActivityDB, int i) {
    return new SettingGeneralItemCallback(settingActivityDB, i);
  }

  @Override
  public void call() {
    SettingActivityDB.onGeneralItemSelected(this.arg$1, this.arg$2);
  }
}
