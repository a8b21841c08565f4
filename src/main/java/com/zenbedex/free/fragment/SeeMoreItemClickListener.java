/*
 * Adapter click listener that holds one FragmentDBSeeMoreIDB and forwards each clicked
 * MediaCategory, together with that fragment, to the static FragmentDBSeeMoreIDB.onCategoryClick.
 */
package com.zenbedex.free.fragment;

import unnamed.MediaCategory;
import unnamed.SeeMoreAdapter;

final class SeeMoreItemClickListener implements SeeMoreAdapter.OnItemClickListener {
  private final FragmentDBSeeMoreIDB owner;

  private SeeMoreItemClickListener(FragmentDBSeeMoreIDB owner) {
    this.owner = owner;
  }

  public static SeeMoreAdapter.OnItemClickListener create(FragmentDBSeeMoreIDB owner) {
    return new SeeMoreItemClickListener(owner);
  }

  @Override
  public void onClick(MediaCategory category) {
    FragmentDBSeeMoreIDB.onCategoryClick(owner, category);
  }
}
