/*
 * Menu listener that showSongOptionsSheet sets on the options sheet. It binds the screen, the
 * track and the playlist, and hands each clicked item with them to onSongOptionSelected, which
 * branches on the item id.
 */
package com.zenbedex.free;

import android.view.MenuItem;

import unnamed.Playlist;
import unnamed.VideoItem;

final class ActivitySongOptionClickListener implements MenuItem.OnMenuItemClickListener {
  private final FragmentActivityDBIDB arg$1;
  private final VideoItem arg$2;
  /**
   * Null when the sheet was opened without a playlist; only the remove-from-playlist choice uses
   * it, and that row exists only with a playlist.
   */
  private final Playlist arg$3;

  private ActivitySongOptionClickListener(FragmentActivityDBIDB fragmentActivityDBIDB, VideoItem videoItem, Playlist playlist) {
    this.arg$1 = fragmentActivityDBIDB;
    this.arg$2 = videoItem;
    this.arg$3 = playlist;
  }

  public static MenuItem.OnMenuItemClickListener create(FragmentActivityDBIDB fragmentActivityDBIDB, VideoItem videoItem, Playlist playlist) {
    return new ActivitySongOptionClickListener(fragmentActivityDBIDB, videoItem, playlist);
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    // The boolean from onSongOptionSelected goes back to Android. A value of true marks the menu click as
    // handled.
    return FragmentActivityDBIDB.onSongOptionSelected(this.arg$1, this.arg$2, this.arg$3, menuItem);
  }
}
