package com.zenbedex.free;

import unnamed.Callback;
import unnamed.VideoItem;

/**
 * Callback that pairs the player activity with one VideoItem fixed at creation. call() always
 * passes that item to unmarkFavorite.
 */
final class VideoPlayerFavoriteRemovedCallback implements Callback {
  private final VideoPlayerActivityDB arg$1;
  private final VideoItem arg$2;

  private VideoPlayerFavoriteRemovedCallback(VideoPlayerActivityDB videoPlayerActivityDB, VideoItem videoItem) {
    this.arg$1 = videoPlayerActivityDB;
    this.arg$2 = videoItem;
  }

  public static Callback create(VideoPlayerActivityDB videoPlayerActivityDB, VideoItem videoItem) {
    return new VideoPlayerFavoriteRemovedCallback(videoPlayerActivityDB, videoItem);
  }

  @Override
  public void call() {
    VideoPlayerActivityDB.unmarkFavorite(this.arg$1, this.arg$2);
  }
}
