/*
 * Runnable that, when run on whatever thread executes it, calls
 * FragmentDBDetailTracksIDB.loadTracksInBackground with the fragment passed to create.
 */
package com.zenbedex.free.fragment;

final class DetailTracksLoadTask implements Runnable {
  private final FragmentDBDetailTracksIDB owner;

  private DetailTracksLoadTask(FragmentDBDetailTracksIDB owner) {
    this.owner = owner;
  }

  public static Runnable create(FragmentDBDetailTracksIDB owner) {
    return new DetailTracksLoadTask(owner);
  }

  @Override
  public void run() {
    FragmentDBDetailTracksIDB.loadTracksInBackground(owner);
  }
}
