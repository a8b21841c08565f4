/*
 * Runnable holding a fragment and a list reference given to create; running it calls
 * owner.showPlaylists with that same list on whichever thread executes it.
 */
package com.zenbedex.free.fragment;

import java.util.ArrayList;

final class PlaylistUpdateItemsTask implements Runnable {
  private final FragmentDBPlaylistIDB owner;
  private final ArrayList items;

  private PlaylistUpdateItemsTask(FragmentDBPlaylistIDB owner, ArrayList items) {
    this.owner = owner;
    this.items = items;
  }

  public static Runnable create(FragmentDBPlaylistIDB owner, ArrayList items) {
    return new PlaylistUpdateItemsTask(owner, items);
  }

  @Override
  public void run() {
    owner.showPlaylists(items);
  }
}
