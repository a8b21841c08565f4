/*
 * Carries only the screen and no page number or list, so the page that loadNextPageInBackground
 * loads depends on state kept in that DetailTracksActivityDB.
 */
package com.zenbedex.free;

/**
 * Runnable capturing a DetailTracksActivityDB. Each run calls loadNextPageInBackground on that instance.
 */
final class DetailTracksNextPageRunnable implements Runnable {
  private final DetailTracksActivityDB arg$1;

  private DetailTracksNextPageRunnable(DetailTracksActivityDB detailTracksActivityDB) {
    this.arg$1 = detailTracksActivityDB;
  }

  public static Runnable create(DetailTracksActivityDB detailTracksActivityDB) {
    return new DetailTracksNextPageRunnable(detailTracksActivityDB);
  }

  @Override
  public void run() {
    // The captured screen goes in as the first argument of the static call; create does not check
    // it for null.
    DetailTracksActivityDB.loadNextPageInBackground(this.arg$1);
  }
}
