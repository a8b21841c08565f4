/*
 * Callback that, on each call, invokes owner.reload() on the FragmentDBPlaylistIDB given to
 * create, on the caller's thread.
 */
package com.zenbedex.free.fragment;

import unnamed.Callback;

final class PlaylistLoadCallback implements Callback {
  private final FragmentDBPlaylistIDB owner;

  private PlaylistLoadCallback(FragmentDBPlaylistIDB owner) {
    this.owner = owner;
  }

  public static Callback create(FragmentDBPlaylistIDB owner) {
    return new PlaylistLoadCallback(owner);
  }

  @Override
  public void call() {
    owner.reload();
  }
}
