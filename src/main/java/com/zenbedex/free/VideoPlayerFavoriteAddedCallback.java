package com.zenbedex.free;

import unnamed.Callback;
import unnamed.VideoItem;

/**
 * Callback that pairs the player activity with one VideoItem fixed at creation. call() always
 * passes that item to markAsFavorite.
 */
final class VideoPlayerFavoriteAddedCallback implements Callback {
  private final VideoPlayerActivityDB arg$1;
  private final VideoItem arg$2;

  private VideoPlayerFavoriteAddedCallback(VideoPlayerActivityDB videoPlayerActivityDB, VideoItem videoItem) {
    this.arg$1 = videoPlayerActivityDB;
    this.arg$2 = videoItem;
  }

  public static Callback create(VideoPlayerActivityDB videoPlayerActivityDB, VideoItem videoItem) {
    return new VideoPlayerFavoriteAddedCallback(videoPlayerActivityDB, videoItem);
  }

  @Override
  public void call() {
    VideoPlayerActivityDB.markAsFavorite(this.arg$1, this.arg$2);
  }
}
