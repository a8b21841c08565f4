package com.zenbedex.free;

/**
 * Runnable capturing a DetailTracksActivityDB. Each run calls access$5700 on that same instance.
 */
final class b implements Runnable {
  private final DetailTracksActivityDB arg$1;

  private b(DetailTracksActivityDB detailTracksActivityDB) {
    this.arg$1 = detailTracksActivityDB;
  }

  public static Runnable create(DetailTracksActivityDB detailTracksActivityDB) {
    return new b(detailTracksActivityDB);
  }

  @Override
  public void run() {
    DetailTracksActivityDB.access$5700(this.arg$1);
  }
}
