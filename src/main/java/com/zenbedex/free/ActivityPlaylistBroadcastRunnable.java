/*
 * Run on the UI thread by onHistoryWritten, so every open screen hears that the history list
 * changed and redraws its stacked fragments through showPage(9).
 */
package com.zenbedex.free;

/**
 * Runnable capturing a FragmentActivityDBIDB. Each run calls broadcastPlaylistChanged on that instance.
 */
final class ActivityPlaylistBroadcastRunnable implements Runnable {
  private final FragmentActivityDBIDB arg$1;

  private ActivityPlaylistBroadcastRunnable(FragmentActivityDBIDB fragmentActivityDBIDB) {
    this.arg$1 = fragmentActivityDBIDB;
  }

  public static Runnable create(FragmentActivityDBIDB fragmentActivityDBIDB) {
    return new ActivityPlaylistBroadcastRunnable(fragmentActivityDBIDB);
  }

  @Override
  public void run() {
    // Nothing is sent while this screen is answering a received playlist broadcast, because
    // sendPlayerBroadcast returns early when answeringBroadcast is set.
    FragmentActivityDBIDB.broadcastPlaylistChanged(this.arg$1);
  }
}
