package com.zenbedex.free;

/**
 * Runnable capturing a PlayingListActivityDB. It calls collapseSheet every time it runs, however
 * many times it is posted.
 */
final class PlayingListCollapseRunnable implements Runnable {
  private final PlayingListActivityDB arg$1;

  private PlayingListCollapseRunnable(PlayingListActivityDB playingListActivityDB) {
    this.arg$1 = playingListActivityDB;
  }

  public static Runnable create(PlayingListActivityDB playingListActivityDB) {
    return new PlayingListCollapseRunnable(playingListActivityDB);
  }

  @Override
  public void run() {
    PlayingListActivityDB.collapseSheet(this.arg$1);
  }
}
