package com.zenbedex.free;

import unnamed.VideoItem;

/**
 * The VideoItem reference is fixed at creation. Changes made to that object's fields before run()
 * are still seen by refreshFavoriteAfterRemove.
 */
final class VideoPlayerFavoriteRemovedRunnable implements Runnable {
  private final VideoPlayerActivityDB arg$1;
  private final VideoItem arg$2;

  private VideoPlayerFavoriteRemovedRunnable(VideoPlayerActivityDB videoPlayerActivityDB, VideoItem videoItem) {
    this.arg$1 = videoPlayerActivityDB;
    this.arg$2 = videoItem;
  }

  public static Runnable create(VideoPlayerActivityDB videoPlayerActivityDB, VideoItem videoItem) {
    return new VideoPlayerFavoriteRemovedRunnable(videoPlayerActivityDB, videoItem);
  }

  @Override
  public void run() {
    VideoPlayerActivityDB.refreshFavoriteAfterRemove(this.arg$1, this.arg$2);
  }
}
