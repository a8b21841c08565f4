/*
 * Callback bound to one fragment and one Playlist at creation; each call passes both to
 * FragmentDBPlaylistIDB.onDeleteConfirmed, so the playlist cannot change between creation and the
 * call.
 */
package com.zenbedex.free.fragment;

import unnamed.Callback;
import unnamed.Playlist;

final class PlaylistMenuCallback implements Callback {
  private final FragmentDBPlaylistIDB owner;
  private final Playlist playlist;

  private PlaylistMenuCallback(FragmentDBPlaylistIDB owner, Playlist playlist) {
    this.owner = owner;
    this.playlist = playlist;
  }

  public static Callback create(FragmentDBPlaylistIDB owner, Playlist playlist) {
    return new PlaylistMenuCallback(owner, playlist);
  }

  @Override
  public void call() {
    FragmentDBPlaylistIDB.onDeleteConfirmed(owner, playlist);
  }
}
