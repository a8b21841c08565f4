package com.zenbedex.free;

/**
 * Runnable capturing a DetailTracksActivityDB. Each run calls loadTracksInBackground on that same instance.
 */
final class DetailTracksLoadRunnable implements Runnable {
  private final DetailTracksActivityDB arg$1;

  private DetailTracksLoadRunnable(DetailTracksActivityDB detailTracksActivityDB) {
    this.arg$1 = detailTracksActivityDB;
  }

  public static Runnable create(DetailTracksActivityDB detailTracksActivityDB) {
    return new DetailTracksLoadRunnable(detailTracksActivityDB);
  }

  @Override
  public void run() {
    DetailTracksActivityDB.loadTracksInBackground(this.arg$1);
  }
}
