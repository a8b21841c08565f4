package com.zenbedex.free;

import unnamed.Callback;
import unnamed.VideoItem;

/**
 * Callback that pairs the activity with one VideoItem fixed at creation. call() always passes that
 * same item, even a null one, to onFavoriteRemoved.
 */
final class PlayingListFavoriteRemovedCallback implements Callback {
  private final PlayingListActivityDB arg$1;
  private final VideoItem arg$2;

  private PlayingListFavoriteRemovedCallback(PlayingListActivityDB playingListActivityDB, VideoItem videoItem) {
    this.arg$1 = playingListActivityDB;
    this.arg$2 = videoItem;
  }

  public static Callback create(PlayingListActivityDB playingListActivityDB, VideoItem videoItem) {
    return new PlayingListFavoriteRemovedCallback(playingListActivityDB, videoItem);
  }

  @Override
  public void call() {
    PlayingListActivityDB.onFavoriteRemoved(this.arg$1, this.arg$2);
  }
}
