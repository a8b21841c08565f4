package com.zenbedex.free;

import unnamed.Callback;

/**
 * Callback capturing a SearchActivityDB. Each call() calls access$5400 on that instance.
 */
final class bb implements Callback {
  private final SearchActivityDB arg$1;

  private bb(SearchActivityDB searchActivityDB) {
    this.arg$1 = searchActivityDB;
  }

  public static Callback create(SearchActivityDB searchActivityDB) {
    return new bb(searchActivityDB);
  }

  @Override
  public void call() {
    SearchActivityDB.access$5400(this.arg$1);
  }
}
