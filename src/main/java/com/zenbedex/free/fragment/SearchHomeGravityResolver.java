/*
 * Singleton, created when the class loads, whose getItemGravity passes each position to the static
 * FragmentDBSearchHomeIDB.getChipGravity, so every caller gets the same mapping.
 */
package com.zenbedex.free.fragment;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

final class SearchHomeGravityResolver implements IChildGravityResolver {
  private static final SearchHomeGravityResolver INSTANCE = new SearchHomeGravityResolver();

  private SearchHomeGravityResolver() {
  }

  public static IChildGravityResolver getInstance() {
    return INSTANCE;
  }

  @Override
  public int getItemGravity(int position) {
    return FragmentDBSearchHomeIDB.getChipGravity(position);
  }
}
