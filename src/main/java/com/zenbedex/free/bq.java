package com.zenbedex.free;

import com.zenbedex.free.view.SliderView;

/**
 * Slider listener bound to one VideoPlayerActivityDB. Every value the slider reports is forwarded
 * to access$4900 as it is, with no clamping.
 */
final class bq implements SliderView.OnValueChangeListener {
  private final VideoPlayerActivityDB arg$1;

  private bq(VideoPlayerActivityDB videoPlayerActivityDB) {
    this.arg$1 = videoPlayerActivityDB;
  }

  public static SliderView.OnValueChangeListener create(VideoPlayerActivityDB videoPlayerActivityDB) {
    return new bq(videoPlayerActivityDB);
  }

  @Override
  public void onValueChange(int i) {
    VideoPlayerActivityDB.access$4900(this.arg$1, i);
  }
}
