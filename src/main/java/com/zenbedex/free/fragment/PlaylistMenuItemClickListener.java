/*
 * Menu item listener bound to one fragment and one Playlist; each click passes that playlist and
 * the clicked MenuItem to owner.onPlaylistMenuItemClick and returns its boolean as the menu's
 * handled result.
 */
package com.zenbedex.free.fragment;

import android.view.MenuItem;

import unnamed.Playlist;

final class PlaylistMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
  private final FragmentDBPlaylistIDB owner;
  private final Playlist playlist;

  private PlaylistMenuItemClickListener(FragmentDBPlaylistIDB owner, Playlist playlist) {
    this.owner = owner;
    this.playlist = playlist;
  }

  public static MenuItem.OnMenuItemClickListener create(FragmentDBPlaylistIDB owner, Playlist playlist) {
    return new PlaylistMenuItemClickListener(owner, playlist);
  }

  @Override
  public boolean onMenuItemClick(MenuItem menu) {
    return owner.onPlaylistMenuItemClick(playlist, menu);
  }
}
