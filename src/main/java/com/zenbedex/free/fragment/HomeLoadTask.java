/*
 * Runnable whose run calls FragmentDBHomeIDB.loadCategoriesInBackground with the fragment given to
 * create, on the executing thread.
 */
package com.zenbedex.free.fragment;

final class HomeLoadTask implements Runnable {
  private final FragmentDBHomeIDB owner;

  private HomeLoadTask(FragmentDBHomeIDB owner) {
    this.owner = owner;
  }

  public static Runnable create(FragmentDBHomeIDB owner) {
    return new HomeLoadTask(owner);
  }

  @Override
  public void run() {
    FragmentDBHomeIDB.loadCategoriesInBackground(owner);
  }
}
