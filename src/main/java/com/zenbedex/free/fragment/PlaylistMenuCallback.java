package com.zenbedex.free.fragment;

import unnamed.Callback;
import unnamed.Playlist;

/**
 * Keeps the Playlist chosen at creation, so each call acts on that playlist, not the current one.
 */
final class PlaylistMenuCallback implements Callback {
  private final FragmentDBPlaylistIDB owner;
  private final Playlist menuItem;

  private PlaylistMenuCallback(FragmentDBPlaylistIDB owner, Playlist playlist) {
    this.owner = owner;
    this.menuItem = playlist;
  }

  public static Callback create(FragmentDBPlaylistIDB owner, Playlist menuItem) {
    return new PlaylistMenuCallback(owner, menuItem);
  }

  @Override
  public void call() {
    FragmentDBPlaylistIDB.onDeleteConfirmed(owner, menuItem);
  }
}
