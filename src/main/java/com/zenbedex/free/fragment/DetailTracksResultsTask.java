/*
 * Runnable that binds a fragment and a list at creation, so a later run passes that same list
 * reference, not a copy, to FragmentDBDetailTracksIDB.onMoreTracksLoaded on whichever thread runs
 * it.
 */
package com.zenbedex.free.fragment;

import java.util.ArrayList;

final class DetailTracksResultsTask implements Runnable {
  private final FragmentDBDetailTracksIDB owner;
  private final ArrayList items;

  private DetailTracksResultsTask(FragmentDBDetailTracksIDB owner, ArrayList items) {
    this.owner = owner;
    this.items = items;
  }

  public static Runnable create(FragmentDBDetailTracksIDB owner, ArrayList items) {
    return new DetailTracksResultsTask(owner, items);
  }

  @Override
  public void run() {
    FragmentDBDetailTracksIDB.onMoreTracksLoaded(owner, items);
  }
}
