/*
 * Runnable holding a fragment and two list references; running it passes both lists to
 * owner.showResults in the order given to create. The lists are not copied, so later changes to
 * them are visible when it runs.
 */
package com.zenbedex.free.fragment;

import java.util.ArrayList;

final class SearchHomeUpdateTask implements Runnable {
  private final FragmentDBSearchHomeIDB owner;
  private final ArrayList items;
  private final ArrayList results;

  private SearchHomeUpdateTask(FragmentDBSearchHomeIDB owner, ArrayList items, ArrayList results) {
    this.owner = owner;
    this.items = items;
    this.results = results;
  }

  public static Runnable create(FragmentDBSearchHomeIDB owner, ArrayList items, ArrayList results) {
    return new SearchHomeUpdateTask(owner, items, results);
  }

  @Override
  public void run() {
    owner.showResults(items, results);
  }
}
