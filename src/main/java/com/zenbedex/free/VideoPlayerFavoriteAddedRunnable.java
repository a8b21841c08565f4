package com.zenbedex.free;

import unnamed.VideoItem;

/**
 * The VideoItem reference is fixed at creation. Changes made to that object's fields before run()
 * are still seen by refreshFavoriteAfterAdd.
 */
final class VideoPlayerFavoriteAddedRunnable implements Runnable {
  private final VideoPlayerActivityDB arg$1;
  private final VideoItem arg$2;

  private VideoPlayerFavoriteAddedRunnable(VideoPlayerActivityDB videoPlayerActivityDB, VideoItem videoItem) {
    this.arg$1 = videoPlayerActivityDB;
    this.arg$2 = videoItem;
  }

  public static Runnable create(VideoPlayerActivityDB videoPlayerActivityDB, VideoItem videoItem) {
    return new VideoPlayerFavoriteAddedRunnable(videoPlayerActivityDB, videoItem);
  }

  @Override
  public void run() {
    VideoPlayerActivityDB.refreshFavoriteAfterAdd(this.arg$1, this.arg$2);
  }
}
