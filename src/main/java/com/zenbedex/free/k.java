package com.zenbedex.free;

/**
 * Runnable capturing a FragmentActivityDBIDB. Each run calls access$7800 on that instance.
 */
final class k implements Runnable {
  private final FragmentActivityDBIDB arg$1;

  private k(FragmentActivityDBIDB fragmentActivityDBIDB) {
    this.arg$1 = fragmentActivityDBIDB;
  }

  public static Runnable create(FragmentActivityDBIDB fragmentActivityDBIDB) {
    return new k(fragmentActivityDBIDB);
  }

  @Override
  public void run() {
    FragmentActivityDBIDB.access$7800(this.arg$1);
  }
}
