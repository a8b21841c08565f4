/*
 * Runnable holding one VideoPlayerActivityDB; each run() calls its updateProgress.
 */
package com.zenbedex.free;

final class VideoPlayerProgressRunnable implements Runnable {
  private final VideoPlayerActivityDB arg$1;

  private VideoPlayerProgressRunnable(VideoPlayerActivityDB videoPlayerActivityDB) {
    this.arg$1 = videoPlayerActivityDB;
  }

  public static Runnable create(VideoPlayerActivityDB videoPlayerActivityDB) {
    return new VideoPlayerProgressRunnable(videoPlayerActivityDB);
  }

  @Override
  public void run() {
    // A null activity given to create throws NullPointerException only here, when run.
    this.arg$1.updateProgress();
  }
}
