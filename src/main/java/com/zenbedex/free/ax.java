package com.zenbedex.free;

import unnamed.VideoItem;

/**
 * The VideoItem reference is fixed at creation. Changes made to that object's fields before run()
 * are still seen by access$6100.
 */
final class ax implements Runnable {
  private final PlayingListActivityDB arg$1;
  private final VideoItem arg$2;

  private ax(PlayingListActivityDB playingListActivityDB, VideoItem videoItem) {
    this.arg$1 = playingListActivityDB;
    this.arg$2 = videoItem;
  }

  public static Runnable create(PlayingListActivityDB playingListActivityDB, VideoItem videoItem) {
    return new ax(playingListActivityDB, videoItem);
  }

  @Override
  public void run() {
    PlayingListActivityDB.access$6100(this.arg$1, this.arg$2);
  }
}
