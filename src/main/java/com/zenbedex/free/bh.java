package com.zenbedex.free;

import android.view.View;

import unnamed.Callback;

/**
 * Click listener that holds a Callback, not an activity. It hands that Callback and the clicked
 * view to access$5100.
 */
final class bh implements View.OnClickListener {
  private final Callback arg$1;

  private bh(Callback callback) {
    this.arg$1 = callback;
  }

  public static View.OnClickListener create(Callback callback) {
    return new bh(callback);
  }

  @Override
  public void onClick(View view) {
    SettingActivityDB.access$5100(this.arg$1, view);
  }
}
