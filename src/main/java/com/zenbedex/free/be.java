package com.zenbedex.free;

/**
 * Runnable capturing a SearchActivityDB. Each run calls access$5500.
 */
final class be implements Runnable {
  private final SearchActivityDB arg$1;

  private be(SearchActivityDB searchActivityDB) {
    this.arg$1 = searchActivityDB;
  }

  public static Runnable create(SearchActivityDB searchActivityDB) {
    return new be(searchActivityDB);
  }

  @Override
  public void run() {
    SearchActivityDB.access$5500(this.arg$1);
  }
}
