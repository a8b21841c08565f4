package com.zenbedex.free;

/**
 * Runnable capturing a DetailTracksActivityDB. Each run calls access$5900 on that instance.
 */
final class c implements Runnable {
  private final DetailTracksActivityDB arg$1;

  private c(DetailTracksActivityDB detailTracksActivityDB) {
    this.arg$1 = detailTracksActivityDB;
  }

  public static Runnable create(DetailTracksActivityDB detailTracksActivityDB) {
    return new c(detailTracksActivityDB);
  }

  @Override
  public void run() {
    DetailTracksActivityDB.access$5900(this.arg$1);
  }
}
