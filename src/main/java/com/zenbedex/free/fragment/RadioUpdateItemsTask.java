/*
 * Runnable that keeps a fragment and a list reference; running it calls owner.showStations with
 * that list on whichever thread executes it.
 */
package com.zenbedex.free.fragment;

import java.util.ArrayList;

final class RadioUpdateItemsTask implements Runnable {
  private final FragmentDBRadioIDB owner;
  private final ArrayList items;

  private RadioUpdateItemsTask(FragmentDBRadioIDB owner, ArrayList items) {
    this.owner = owner;
    this.items = items;
  }

  public static Runnable create(FragmentDBRadioIDB owner, ArrayList items) {
    return new RadioUpdateItemsTask(owner, items);
  }

  @Override
  public void run() {
    owner.showStations(items);
  }
}
