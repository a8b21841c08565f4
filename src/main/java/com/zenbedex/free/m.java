package com.zenbedex.free;

import unnamed.Callback;

/**
 * Callback capturing a FragmentActivityDBIDB. Each call() calls access$7200 on that activity.
 */
final class m implements Callback {
  private final FragmentActivityDBIDB arg$1;

  private m(FragmentActivityDBIDB fragmentActivityDBIDB) {
    this.arg$1 = fragmentActivityDBIDB;
  }

  public static Callback create(FragmentActivityDBIDB fragmentActivityDBIDB) {
    return new m(fragmentActivityDBIDB);
  }

  @Override
  public void call() {
    FragmentActivityDBIDB.access$7200(this.arg$1);
  }
}
