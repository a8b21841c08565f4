package com.zenbedex.free;

import unnamed.VideoItem;

/**
 * Runnable that binds one VideoItem at creation. Each run passes that same item, even a null one,
 * to openAddToPlaylistDialog.
 */
final class ActivityAddToPlaylistRunnable implements Runnable {
  private final FragmentActivityDBIDB arg$1;
  private final VideoItem arg$2;

  private ActivityAddToPlaylistRunnable(FragmentActivityDBIDB fragmentActivityDBIDB, VideoItem videoItem) {
    this.arg$1 = fragmentActivityDBIDB;
    this.arg$2 = videoItem;
  }

  public static Runnable create(FragmentActivityDBIDB fragmentActivityDBIDB, VideoItem videoItem) {
    return new ActivityAddToPlaylistRunnable(fragmentActivityDBIDB, videoItem);
  }

  @Override
  public void run() {
    FragmentActivityDBIDB.openAddToPlaylistDialog(this.arg$1, this.arg$2);
  }
}
