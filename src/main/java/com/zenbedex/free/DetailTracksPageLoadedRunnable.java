package com.zenbedex.free;

import java.util.ArrayList;

/**
 * The list is stored by reference and not copied, so anything changed in it before run() is what
 * onNextPageLoaded receives.
 */
final class DetailTracksPageLoadedRunnable implements Runnable {
  private final DetailTracksActivityDB arg$1;
  private final ArrayList arg$2;

  private DetailTracksPageLoadedRunnable(DetailTracksActivityDB detailTracksActivityDB, ArrayList arrayList) {
    this.arg$1 = detailTracksActivityDB;
    this.arg$2 = arrayList;
  }

  public static Runnable create(DetailTracksActivityDB detailTracksActivityDB, ArrayList arrayList) {
    return new DetailTracksPageLoadedRunnable(detailTracksActivityDB, arrayList);
  }

  @Override
  public void run() {
    DetailTracksActivityDB.onNextPageLoaded(this.arg$1, this.arg$2);
  }
}
