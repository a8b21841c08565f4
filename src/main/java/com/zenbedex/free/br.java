package com.zenbedex.free;

import unnamed.Callback;
import unnamed.VideoItem;

/**
 * Callback that pairs the player activity with one VideoItem fixed at creation. call() always
 * passes that item to access$5000.
 */
final class br implements Callback {
  private final VideoPlayerActivityDB arg$1;
  private final VideoItem arg$2;

  private br(VideoPlayerActivityDB videoPlayerActivityDB, VideoItem videoItem) {
    this.arg$1 = videoPlayerActivityDB;
    this.arg$2 = videoItem;
  }

  public static Callback create(VideoPlayerActivityDB videoPlayerActivityDB, VideoItem videoItem) {
    return new br(videoPlayerActivityDB, videoItem);
  }

  @Override
  public void call() {
    VideoPlayerActivityDB.access$5000(this.arg$1, this.arg$2);
  }
}
