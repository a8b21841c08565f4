package com.zenbedex.free.fragment;

/**
 * Holds only its FragmentDBSearchHomeIDB owner, so each run repeats the same call.
 */
final class SearchHomeReloadTask implements Runnable {
  private final FragmentDBSearchHomeIDB owner;

  private SearchHomeReloadTask(FragmentDBSearchHomeIDB owner) {
    this.owner = owner;
  }

  public static Runnable create(FragmentDBSearchHomeIDB owner) {
    return new SearchHomeReloadTask(owner);
  }

  @Override
  public void run() {
    owner.reload();
  }
}
