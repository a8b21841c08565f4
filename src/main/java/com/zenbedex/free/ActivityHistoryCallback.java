/*
 * playSong hands this to playlistManager.addTrack(10, ...) for the history list, and the call
 * arrives once that write is done.
 */
package com.zenbedex.free;

import unnamed.Callback;

/**
 * Callback capturing a FragmentActivityDBIDB. Each call() calls onHistoryWritten on that activity.
 */
final class ActivityHistoryCallback implements Callback {
  private final FragmentActivityDBIDB arg$1;

  private ActivityHistoryCallback(FragmentActivityDBIDB fragmentActivityDBIDB) {
    this.arg$1 = fragmentActivityDBIDB;
  }

  public static Callback create(FragmentActivityDBIDB fragmentActivityDBIDB) {
    return new ActivityHistoryCallback(fragmentActivityDBIDB);
  }

  @Override
  public void call() {
    // The write may call back off the UI thread, so onHistoryWritten moves the playlist broadcast
    // to the UI thread.
    FragmentActivityDBIDB.onHistoryWritten(this.arg$1);
  }
}
