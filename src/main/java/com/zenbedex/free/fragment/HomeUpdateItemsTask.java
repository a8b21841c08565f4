/*
 * Runnable carrying a fragment and a list reference; running it calls owner.showItems with that
 * exact list on whichever thread runs it.
 */
package com.zenbedex.free.fragment;

import java.util.ArrayList;

final class HomeUpdateItemsTask implements Runnable {
  private final FragmentDBHomeIDB owner;
  private final ArrayList items;

  private HomeUpdateItemsTask(FragmentDBHomeIDB owner, ArrayList items) {
    this.owner = owner;
    this.items = items;
  }

  public static Runnable create(FragmentDBHomeIDB owner, ArrayList items) {
    return new HomeUpdateItemsTask(owner, items);
  }

  @Override
  public void run() {
    owner.showItems(items);
  }
}
