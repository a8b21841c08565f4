package com.zenbedex.free;

/**
 * Runnable holding one NewMainActivityDB. Every run calls showAllFragmentAds on that same activity.
 */
final class MainShowAdsRunnable implements Runnable {
  private final NewMainActivityDB arg$1;

  private MainShowAdsRunnable(NewMainActivityDB newMainActivityDB) {
    this.arg$1 = newMainActivityDB;
  }

  public static Runnable create(NewMainActivityDB newMainActivityDB) {
    return new MainShowAdsRunnable(newMainActivityDB);
  }

  @Override
  public void run() {
    NewMainActivityDB.showAllFragmentAds(this.arg$1);
  }
}
