package com.zenbedex.free;

import unnamed.Callback;
import unnamed.VideoItem;

/**
 * Callback that pairs the activity with one VideoItem fixed at creation. call() always passes that
 * same item, even a null one, to onFavoriteAdded.
 */
final class PlayingListFavoriteAddedCallback implements Callback {
  private final PlayingListActivityDB arg$1;
  private final VideoItem arg$2;

  private PlayingListFavoriteAddedCallback(PlayingListActivityDB playingListActivityDB, VideoItem videoItem) {
    this.arg$1 = playingListActivityDB;
    this.arg$2 = videoItem;
  }

  public static Callback create(PlayingListActivityDB playingListActivityDB, VideoItem videoItem) {
    return new PlayingListFavoriteAddedCallback(playingListActivityDB, videoItem);
  }

  @Override
  public void call() {
    PlayingListActivityDB.onFavoriteAdded(this.arg$1, this.arg$2);
  }
}
