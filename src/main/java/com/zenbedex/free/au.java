package com.zenbedex.free;

/**
 * Runnable capturing a PlayingListActivityDB. It calls access$5700 every time it runs, however
 * many times it is posted.
 */
final class au implements Runnable {
  private final PlayingListActivityDB arg$1;

  private au(PlayingListActivityDB playingListActivityDB) {
    this.arg$1 = playingListActivityDB;
  }

  public static Runnable create(PlayingListActivityDB playingListActivityDB) {
    return new au(playingListActivityDB);
  }

  @Override
  public void run() {
    PlayingListActivityDB.access$5700(this.arg$1);
  }
}
