/*
 * Runnable whose only effect is calling FragmentDBDetailTracksIDB.loadMoreInBackground with the
 * fragment given to create, on the thread that runs it.
 */
package com.zenbedex.free.fragment;

final class DetailTracksUpdateTask implements Runnable {
  private final FragmentDBDetailTracksIDB owner;

  private DetailTracksUpdateTask(FragmentDBDetailTracksIDB owner) {
    this.owner = owner;
  }

  public static Runnable create(FragmentDBDetailTracksIDB owner) {
    return new DetailTracksUpdateTask(owner);
  }

  @Override
  public void run() {
    FragmentDBDetailTracksIDB.loadMoreInBackground(owner);
  }
}
