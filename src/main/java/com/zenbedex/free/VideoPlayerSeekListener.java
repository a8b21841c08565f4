package com.zenbedex.free;

import com.zenbedex.free.view.SliderView;

/**
 * Slider listener bound to one VideoPlayerActivityDB. Every value the slider reports is forwarded
 * to seekToPercent as it is, with no clamping.
 */
final class VideoPlayerSeekListener implements SliderView.OnValueChangeListener {
  private final VideoPlayerActivityDB arg$1;

  private VideoPlayerSeekListener(VideoPlayerActivityDB videoPlayerActivityDB) {
    this.arg$1 = videoPlayerActivityDB;
  }

  public static SliderView.OnValueChangeListener create(VideoPlayerActivityDB videoPlayerActivityDB) {
    return new VideoPlayerSeekListener(videoPlayerActivityDB);
  }

  @Override
  public void onValueChange(int i) {
    VideoPlayerActivityDB.seekToPercent(this.arg$1, i);
  }
}
