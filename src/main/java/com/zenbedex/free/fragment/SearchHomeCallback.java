package com.zenbedex.free.fragment;

import unnamed.Callback;

/**
 * Keeps the FragmentDBSearchHomeIDB$1 instance it was created with and forwards every call to it.
 */
final class SearchHomeCallback implements Callback {
  private final FragmentDBSearchHomeIDB$1 owner;

  private SearchHomeCallback(FragmentDBSearchHomeIDB$1 owner) {
    this.owner = owner;
  }

  public static Callback create(FragmentDBSearchHomeIDB$1 owner) {
    return new SearchHomeCallback(owner);
  }

  @Override
  public void call() {
    FragmentDBSearchHomeIDB$1.access$4900(owner);
  }
}
