/*
 * Runnable that keeps a fragment and a list reference; running it calls owner.showItems with that
 * same list on the thread that runs it.
 */
package com.zenbedex.free.fragment;

import java.util.ArrayList;

final class SeeMoreUpdateItemsTask implements Runnable {
  private final FragmentDBSeeMoreIDB owner;
  private final ArrayList items;

  private SeeMoreUpdateItemsTask(FragmentDBSeeMoreIDB owner, ArrayList items) {
    this.owner = owner;
    this.items = items;
  }

  public static Runnable create(FragmentDBSeeMoreIDB owner, ArrayList items) {
    return new SeeMoreUpdateItemsTask(owner, items);
  }

  @Override
  public void run() {
    owner.showItems(items);
  }
}
