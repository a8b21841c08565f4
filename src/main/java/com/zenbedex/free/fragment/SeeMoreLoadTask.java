/*
 * Runnable whose run calls FragmentDBSeeMoreIDB.loadItemsInBackground with the fragment given to
 * create, on whichever thread executes it.
 */
package com.zenbedex.free.fragment;

final class SeeMoreLoadTask implements Runnable {
  private final FragmentDBSeeMoreIDB owner;

  private SeeMoreLoadTask(FragmentDBSeeMoreIDB owner) {
    this.owner = owner;
  }

  public static Runnable create(FragmentDBSeeMoreIDB owner) {
    return new SeeMoreLoadTask(owner);
  }

  @Override
  public void run() {
    FragmentDBSeeMoreIDB.loadItemsInBackground(owner);
  }
}
