/*
 * Keyword click listener that holds one FragmentDBSearchHomeIDB and forwards each clicked text,
 * together with that fragment, to the static FragmentDBSearchHomeIDB.onKeywordClick.
 */
package com.zenbedex.free.fragment;

import unnamed.SearchKeywordAdapter;

final class SearchHomeQueryListener implements SearchKeywordAdapter.OnKeywordClickListener {
  private final FragmentDBSearchHomeIDB owner;

  private SearchHomeQueryListener(FragmentDBSearchHomeIDB owner) {
    this.owner = owner;
  }

  public static SearchKeywordAdapter.OnKeywordClickListener create(FragmentDBSearchHomeIDB owner) {
    return new SearchHomeQueryListener(owner);
  }

  @Override
  public void onKeywordClick(String text) {
    FragmentDBSearchHomeIDB.onKeywordClick(owner, text);
  }
}
