/*
 * Adapter click listener that holds one FragmentDBHomeIDB and forwards each clicked MediaCategory,
 * together with that fragment, to the static FragmentDBHomeIDB.onCategoryClick.
 */
package com.zenbedex.free.fragment;

import unnamed.HomeCategoryAdapter;
import unnamed.MediaCategory;

final class HomeItemClickListener implements HomeCategoryAdapter.OnItemClickListener {
  private final FragmentDBHomeIDB owner;

  private HomeItemClickListener(FragmentDBHomeIDB owner) {
    this.owner = owner;
  }

  public static HomeCategoryAdapter.OnItemClickListener create(FragmentDBHomeIDB owner) {
    return new HomeItemClickListener(owner);
  }

  @Override
  public void onClick(MediaCategory category) {
    FragmentDBHomeIDB.onCategoryClick(owner, category);
  }
}
