package com.zenbedex.free.fragment;

/**
 * The only effect of running it is owner.updateCounts(), so it must run on the UI thread.
 */
final class PlaylistCompleteTask implements Runnable {
  private final FragmentDBPlaylistIDB owner;

  private PlaylistCompleteTask(FragmentDBPlaylistIDB owner) {
    this.owner = owner;
  }

  public static Runnable create(FragmentDBPlaylistIDB owner) {
    return new PlaylistCompleteTask(owner);
  }

  @Override
  public void run() {
    owner.updateCounts();
  }
}
