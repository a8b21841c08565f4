package com.zenbedex.free;

/**
 * Runnable capturing a FragmentActivityDBIDB. Each run calls access$7300 on that instance.
 */
final class o implements Runnable {
  private final FragmentActivityDBIDB arg$1;

  private o(FragmentActivityDBIDB fragmentActivityDBIDB) {
    this.arg$1 = fragmentActivityDBIDB;
  }

  public static Runnable create(FragmentActivityDBIDB fragmentActivityDBIDB) {
    return new o(fragmentActivityDBIDB);
  }

  @Override
  public void run() {
    FragmentActivityDBIDB.access$7300(this.arg$1);
  }
}
