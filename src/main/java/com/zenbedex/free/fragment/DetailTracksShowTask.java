/*
 * Runnable that holds a fragment and the list reference given to create, then hands both to
 * FragmentDBDetailTracksIDB.onTracksLoaded when run, on whichever thread executes it.
 */
package com.zenbedex.free.fragment;

import java.util.ArrayList;

final class DetailTracksShowTask implements Runnable {
  private final FragmentDBDetailTracksIDB owner;
  private final ArrayList items;

  private DetailTracksShowTask(FragmentDBDetailTracksIDB owner, ArrayList items) {
    this.owner = owner;
    this.items = items;
  }

  public static Runnable create(FragmentDBDetailTracksIDB owner, ArrayList items) {
    return new DetailTracksShowTask(owner, items);
  }

  @Override
  public void run() {
    FragmentDBDetailTracksIDB.onTracksLoaded(owner, items);
  }
}
