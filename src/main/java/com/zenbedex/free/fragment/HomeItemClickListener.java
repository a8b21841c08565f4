package com.zenbedex.free.fragment;

import unnamed.HomeAdapter;
import unnamed.MediaCategory;

/**
 * Forwards each clicked category, together with the owner, to FragmentDBHomeIDB. This class keeps
 * no other state.
 */
final class HomeItemClickListener implements HomeAdapter.OnItemClickListener {
  private final FragmentDBHomeIDB owner;

  private HomeItemClickListener(FragmentDBHomeIDB owner) {
    this.owner = owner;
  }

  public static HomeAdapter.OnItemClickListener create(FragmentDBHomeIDB owner) {
    return new HomeItemClickListener(owner);
  }

  @Override
  public void onClick(MediaCategory category) {
    FragmentDBHomeIDB.access$5200(owner, category);
  }
}
