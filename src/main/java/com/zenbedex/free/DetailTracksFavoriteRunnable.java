package com.zenbedex.free;

/**
 * Runnable binding two flags and a String at creation.
 */
final class DetailTracksFavoriteRunnable implements Runnable {
  private final DetailTracksActivityDB arg$1;
  private final boolean arg$2;
  private final String arg$3;
  private final boolean arg$4;

  private DetailTracksFavoriteRunnable(DetailTracksActivityDB detailTracksActivityDB, boolean z, String str, boolean z2) {
    this.arg$1 = detailTracksActivityDB;
    this.arg$2 = z;
    this.arg$3 = str;
    this.arg$4 = z2;
  }

  public static Runnable create(DetailTracksActivityDB detailTracksActivityDB, boolean z, String str, boolean z2) {
    return new DetailTracksFavoriteRunnable(detailTracksActivityDB, z, str, z2);
  }

  @Override
  public void run() {
    // Both booleans have the same type, so swapping them still compiles. Keep this order matched
    // to refreshFavoriteState.
    DetailTracksActivityDB.refreshFavoriteState(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
  }
}
