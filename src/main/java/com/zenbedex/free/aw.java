package com.zenbedex.free;

import unnamed.Callback;
import unnamed.VideoItem;

/**
 * Callback that pairs the activity with one VideoItem fixed at creation. call() always passes that
 * same item, even a null one, to access$6000.
 */
final class aw implements Callback {
  private final PlayingListActivityDB arg$1;
  private final VideoItem arg$2;

  private aw(PlayingListActivityDB playingListActivityDB, VideoItem videoItem) {
    this.arg$1 = playingListActivityDB;
    this.arg$2 = videoItem;
  }

  public static Callback create(PlayingListActivityDB playingListActivityDB, VideoItem videoItem) {
    return new aw(playingListActivityDB, videoItem);
  }

  @Override
  public void call() {
    PlayingListActivityDB.access$6000(this.arg$1, this.arg$2);
  }
}
