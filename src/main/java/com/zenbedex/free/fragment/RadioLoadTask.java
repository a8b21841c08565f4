/*
 * Runnable whose run calls FragmentDBRadioIDB.loadStationsInBackground with the fragment given to
 * create, on the executing thread.
 */
package com.zenbedex.free.fragment;

final class RadioLoadTask implements Runnable {
  private final FragmentDBRadioIDB owner;

  private RadioLoadTask(FragmentDBRadioIDB owner) {
    this.owner = owner;
  }

  public static Runnable create(FragmentDBRadioIDB owner) {
    return new RadioLoadTask(owner);
  }

  @Override
  public void run() {
    FragmentDBRadioIDB.loadStationsInBackground(owner);
  }
}
