/*
 * Runnable that calls FragmentDBPlaylistIDB.loadInBackground with the fragment given to create
 * whenever it runs, on the executing thread.
 */
package com.zenbedex.free.fragment;

final class PlaylistLoadTask implements Runnable {
  private final FragmentDBPlaylistIDB owner;

  private PlaylistLoadTask(FragmentDBPlaylistIDB owner) {
    this.owner = owner;
  }

  public static Runnable create(FragmentDBPlaylistIDB owner) {
    return new PlaylistLoadTask(owner);
  }

  @Override
  public void run() {
    FragmentDBPlaylistIDB.loadInBackground(owner);
  }
}
