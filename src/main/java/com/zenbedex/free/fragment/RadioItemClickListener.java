/*
 * Adapter click listener that holds one FragmentDBRadioIDB and forwards each clicked
 * MediaCategory, together with that fragment, to the static FragmentDBRadioIDB.onCategoryClick.
 */
package com.zenbedex.free.fragment;

import unnamed.MediaCategory;
import unnamed.RadioAdapter;

final class RadioItemClickListener implements RadioAdapter.OnItemClickListener {
  private final FragmentDBRadioIDB owner;

  private RadioItemClickListener(FragmentDBRadioIDB owner) {
    this.owner = owner;
  }

  public static RadioAdapter.OnItemClickListener create(FragmentDBRadioIDB owner) {
    return new RadioItemClickListener(owner);
  }

  @Override
  public void onClick(MediaCategory category) {
    FragmentDBRadioIDB.onCategoryClick(owner, category);
  }
}
