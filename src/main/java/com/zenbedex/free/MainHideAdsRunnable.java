package com.zenbedex.free;

/**
 * Runnable holding one NewMainActivityDB. Every run calls hideAllFragmentAds on that same activity.
 */
final class MainHideAdsRunnable implements Runnable {
  private final NewMainActivityDB arg$1;

  private MainHideAdsRunnable(NewMainActivityDB newMainActivityDB) {
    this.arg$1 = newMainActivityDB;
  }

  public static Runnable create(NewMainActivityDB newMainActivityDB) {
    return new MainHideAdsRunnable(newMainActivityDB);
  }

  @Override
  public void run() {
    NewMainActivityDB.hideAllFragmentAds(this.arg$1);
  }
}
