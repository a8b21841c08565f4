package com.zenbedex.free;

import java.util.ArrayList;

/**
 * The list is stored by reference and not copied, so anything changed in it before run() is what
 * onTracksLoaded receives.
 */
final class DetailTracksLoadedRunnable implements Runnable {
  private final DetailTracksActivityDB arg$1;
  private final ArrayList arg$2;

  private DetailTracksLoadedRunnable(DetailTracksActivityDB detailTracksActivityDB, ArrayList arrayList) {
    this.arg$1 = detailTracksActivityDB;
    this.arg$2 = arrayList;
  }

  public static Runnable create(DetailTracksActivityDB detailTracksActivityDB, ArrayList arrayList) {
    return new DetailTracksLoadedRunnable(detailTracksActivityDB, arrayList);
  }

  @Override
  public void run() {
    DetailTracksActivityDB.onTracksLoaded(this.arg$1, this.arg$2);
  }
}
