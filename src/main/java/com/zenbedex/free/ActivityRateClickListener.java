package com.zenbedex.free;

import hotchemi.android.rate.OnClickButtonListener;

/**
 * Listener from hotchemi.android.rate. The int for the pressed button is forwarded unchanged to
 * onRateButtonClicked.
 */
final class ActivityRateClickListener implements OnClickButtonListener {
  private final FragmentActivityDBIDB arg$1;

  private ActivityRateClickListener(FragmentActivityDBIDB fragmentActivityDBIDB) {
    this.arg$1 = fragmentActivityDBIDB;
  }

  public static OnClickButtonListener create(FragmentActivityDBIDB fragmentActivityDBIDB) {
    return new ActivityRateClickListener(fragmentActivityDBIDB);
  }

  @Override
  public void onClickButton(int i) {
    FragmentActivityDBIDB.onRateButtonClicked(this.arg$1, i);
  }
}
