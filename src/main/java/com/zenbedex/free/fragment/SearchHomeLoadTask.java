/*
 * Runnable that calls FragmentDBSearchHomeIDB.loadInBackground with the fragment given to create,
 * each time it runs, on the executing thread.
 */
package com.zenbedex.free.fragment;

final class SearchHomeLoadTask implements Runnable {
  private final FragmentDBSearchHomeIDB owner;

  private SearchHomeLoadTask(FragmentDBSearchHomeIDB owner) {
    this.owner = owner;
  }

  public static Runnable create(FragmentDBSearchHomeIDB owner) {
    return new SearchHomeLoadTask(owner);
  }

  @Override
  public void run() {
    FragmentDBSearchHomeIDB.loadInBackground(owner);
  }
}
