/*
 * Runnable that, each time it runs, calls FragmentDBDetailTracksIDB.refreshAfterChange with the
 * fragment passed to create, on the executing thread.
 */
package com.zenbedex.free.fragment;

final class DetailTracksRetryTask implements Runnable {
  private final FragmentDBDetailTracksIDB owner;

  private DetailTracksRetryTask(FragmentDBDetailTracksIDB owner) {
    this.owner = owner;
  }

  public static Runnable create(FragmentDBDetailTracksIDB owner) {
    return new DetailTracksRetryTask(owner);
  }

  @Override
  public void run() {
    FragmentDBDetailTracksIDB.refreshAfterChange(owner);
  }
}
