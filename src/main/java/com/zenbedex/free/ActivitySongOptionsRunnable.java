/*
 * Runnable that loadSongOptions creates on the executor to carry its results to the UI thread.
 * There, run builds the options sheet through showSongOptionsSheet, which does nothing once the
 * screen is no longer active.
 */
package com.zenbedex.free;

import unnamed.Playlist;
import unnamed.VideoItem;

final class ActivitySongOptionsRunnable implements Runnable {
  private final FragmentActivityDBIDB arg$1;
  /**
   * Whether the track is a favorite; it picks the add or the remove favorite row.
   */
  private final boolean arg$2;
  /**
   * True when the track is up next, which leaves out the play next row.
   */
  private final boolean arg$3;
  private final Playlist arg$4;
  private final VideoItem arg$5;

  private ActivitySongOptionsRunnable(FragmentActivityDBIDB fragmentActivityDBIDB, boolean z, boolean z2, Playlist playlist, VideoItem videoItem) {
    this.arg$1 = fragmentActivityDBIDB;
    this.arg$2 = z;
    this.arg$3 = z2;
    this.arg$4 = playlist;
    this.arg$5 = videoItem;
  }

  public static Runnable create(FragmentActivityDBIDB fragmentActivityDBIDB, boolean z, boolean z2, Playlist playlist, VideoItem videoItem) {
    return new ActivitySongOptionsRunnable(fragmentActivityDBIDB, z, z2, playlist, videoItem);
  }

  @Override
  public void run() {
    // The two booleans come first and share a type. Keep their order matched to showSongOptionsSheet,
    // because swapping them still compiles.
    FragmentActivityDBIDB.showSongOptionsSheet(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5);
  }
}
