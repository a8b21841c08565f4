package com.zenbedex.free;

import android.view.View;

import unnamed.Callback;

/**
 * Click listener that holds a Callback, not an activity. It hands that Callback and the clicked
 * view to runItemCallback.
 */
final class SettingItemClickListener implements View.OnClickListener {
  private final Callback arg$1;

  private SettingItemClickListener(Callback callback) {
    this.arg$1 = callback;
  }

  public static View.OnClickListener create(Callback callback) {
    return new SettingItemClickListener(callback);
  }

  @Override
  public void onClick(View view) {
    SettingActivityDB.runItemCallback(this.arg$1, view);
  }
}
