package com.zenbedex.free.fragment;

import unnamed.Callback;

/**
 * Holds only its owner and forwards each call to owner.notifyPlaylistsChanged().
 */
final class PlaylistFinishCallback implements Callback {
  private final FragmentDBPlaylistIDB owner;

  private PlaylistFinishCallback(FragmentDBPlaylistIDB owner) {
    this.owner = owner;
  }

  public static Callback create(FragmentDBPlaylistIDB owner) {
    return new PlaylistFinishCallback(owner);
  }

  @Override
  public void call() {
    owner.notifyPlaylistsChanged();
  }
}
