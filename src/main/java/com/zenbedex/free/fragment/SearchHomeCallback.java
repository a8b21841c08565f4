package com.zenbedex.free.fragment;

import unnamed.Callback;

/**
 * Keeps the FragmentDBSearchHomeIDB instance it was created with and forwards every call to it.
 */
final class SearchHomeCallback implements Callback {
  private final FragmentDBSearchHomeIDB owner;

  private SearchHomeCallback(FragmentDBSearchHomeIDB owner) {
    this.owner = owner;
  }

  public static Callback create(FragmentDBSearchHomeIDB owner) {
    return new SearchHomeCallback(owner);
  }

  @Override
  public void call() {
    FragmentDBSearchHomeIDB.onKeywordRemoved(owner);
  }
}
