/*
 * Packages one SearchActivityDB with a call that reloads its home fragment, so that reload can be
 * passed anywhere a Runnable is expected.
 */
package com.zenbedex.free;

/**
 * Runnable capturing a SearchActivityDB. Each run calls reloadHomeFragment.
 */
final class SearchHomeReloadRunnable implements Runnable {
  /**
   * The activity stays reachable for as long as this Runnable is referenced.
   */
  private final SearchActivityDB arg$1;

  private SearchHomeReloadRunnable(SearchActivityDB searchActivityDB) {
    this.arg$1 = searchActivityDB;
  }

  /**
   * Each call returns a new instance bound to the given activity.
   */
  public static Runnable create(SearchActivityDB searchActivityDB) {
    return new SearchHomeReloadRunnable(searchActivityDB);
  }

  @Override
  public void run() {
    SearchActivityDB.reloadHomeFragment(this.arg$1);
  }
}
