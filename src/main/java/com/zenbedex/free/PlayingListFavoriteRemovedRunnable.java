package com.zenbedex.free;

import unnamed.VideoItem;

/**
 * The VideoItem reference is fixed at creation. Changes made to that object's fields before run()
 * are still seen by showFavoriteRemoved.
 */
final class PlayingListFavoriteRemovedRunnable implements Runnable {
  private final PlayingListActivityDB arg$1;
  private final VideoItem arg$2;

  private PlayingListFavoriteRemovedRunnable(PlayingListActivityDB playingListActivityDB, VideoItem videoItem) {
    this.arg$1 = playingListActivityDB;
    this.arg$2 = videoItem;
  }

  public static Runnable create(PlayingListActivityDB playingListActivityDB, VideoItem videoItem) {
    return new PlayingListFavoriteRemovedRunnable(playingListActivityDB, videoItem);
  }

  @Override
  public void run() {
    PlayingListActivityDB.showFavoriteRemoved(this.arg$1, this.arg$2);
  }
}
