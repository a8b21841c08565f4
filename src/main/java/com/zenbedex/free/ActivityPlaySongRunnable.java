/*
 * Runnable that calls playSong with its bound screen, track and flag. onSongOptionSelected posts
 * it for the play choice with true, once the sheet has closed.
 */
package com.zenbedex.free;

import unnamed.VideoItem;

final class ActivityPlaySongRunnable implements Runnable {
  private final FragmentActivityDBIDB arg$1;
  private final VideoItem arg$2;
  /**
   * When true, playSong first puts the track to play next and then selects it.
   */
  private final boolean arg$3;

  private ActivityPlaySongRunnable(FragmentActivityDBIDB fragmentActivityDBIDB, VideoItem videoItem, boolean z) {
    this.arg$1 = fragmentActivityDBIDB;
    this.arg$2 = videoItem;
    this.arg$3 = z;
  }

  public static Runnable create(FragmentActivityDBIDB fragmentActivityDBIDB, VideoItem videoItem, boolean z) {
    return new ActivityPlaySongRunnable(fragmentActivityDBIDB, videoItem, z);
  }

  @Override
  public void run() {
    this.arg$1.playSong(this.arg$2, this.arg$3);
  }
}
