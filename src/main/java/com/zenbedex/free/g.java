package com.zenbedex.free;

import hotchemi.android.rate.OnClickButtonListener;

/**
 * Listener from hotchemi.android.rate. The int for the pressed button is forwarded unchanged to
 * access$5100.
 */
final class g implements OnClickButtonListener {
  private final FragmentActivityDBIDB arg$1;

  private g(FragmentActivityDBIDB fragmentActivityDBIDB) {
    this.arg$1 = fragmentActivityDBIDB;
  }

  public static OnClickButtonListener create(FragmentActivityDBIDB fragmentActivityDBIDB) {
    return new g(fragmentActivityDBIDB);
  }

  @Override
  public void onClickButton(int i) {
    FragmentActivityDBIDB.access$5100(this.arg$1, i);
  }
}
