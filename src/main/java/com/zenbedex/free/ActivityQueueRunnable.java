/*
 * Runnable that calls queueTrack with its bound values. onSongOptionSelected posts it for both
 * play next and add to queue, after the sheet has closed.
 */
package com.zenbedex.free;

import unnamed.VideoItem;

final class ActivityQueueRunnable implements Runnable {
  private final FragmentActivityDBIDB arg$1;
  /**
   * True inserts the track to play next; false appends it to the queue.
   */
  private final boolean arg$2;
  private final VideoItem arg$3;
  /**
   * Set from !hasTracks() when the option is picked, not when run; true makes queueTrack start the
   * track at once.
   */
  private final boolean arg$4;

  private ActivityQueueRunnable(FragmentActivityDBIDB fragmentActivityDBIDB, boolean z, VideoItem videoItem, boolean z2) {
    this.arg$1 = fragmentActivityDBIDB;
    this.arg$2 = z;
    this.arg$3 = videoItem;
    this.arg$4 = z2;
  }

  public static Runnable create(FragmentActivityDBIDB fragmentActivityDBIDB, boolean z, VideoItem videoItem, boolean z2) {
    return new ActivityQueueRunnable(fragmentActivityDBIDB, z, videoItem, z2);
  }

  @Override
  public void run() {
    FragmentActivityDBIDB.queueTrack(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
  }
}
