package com.zenbedex.free;

import unnamed.VideoItem;

/**
 * The VideoItem reference is fixed at creation. Changes made to that object's fields before run()
 * are still seen by access$5100.
 */
final class bv implements Runnable {
  private final VideoPlayerActivityDB arg$1;
  private final VideoItem arg$2;

  private bv(VideoPlayerActivityDB videoPlayerActivityDB, VideoItem videoItem) {
    this.arg$1 = videoPlayerActivityDB;
    this.arg$2 = videoItem;
  }

  public static Runnable create(VideoPlayerActivityDB videoPlayerActivityDB, VideoItem videoItem) {
    return new bv(videoPlayerActivityDB, videoItem);
  }

  @Override
  public void run() {
    VideoPlayerActivityDB.access$5100(this.arg$1, this.arg$2);
  }
}
