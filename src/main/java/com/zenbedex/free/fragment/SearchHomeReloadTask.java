package com.zenbedex.free.fragment;

/**
 * Holds only its FragmentDBSearchHomeIDB$1 owner, so each run repeats the same call.
 */
final class SearchHomeReloadTask implements Runnable {
  private final FragmentDBSearchHomeIDB$1 owner;

  private SearchHomeReloadTask(FragmentDBSearchHomeIDB$1 owner) {
    this.owner = owner;
  }

  public static Runnable create(FragmentDBSearchHomeIDB$1 owner) {
    return new SearchHomeReloadTask(owner);
  }

  @Override
  public void run() {
    FragmentDBSearchHomeIDB$1.access$5000(owner);
  }
}
