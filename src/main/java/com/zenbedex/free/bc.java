package com.zenbedex.free;

/**
 * Runnable carrying a String fixed at creation. The string is passed to access$5600 unchanged,
 * including when it is null.
 */
final class bc implements Runnable {
  private final SearchActivityDB arg$1;
  private final String arg$2;

  private bc(SearchActivityDB searchActivityDB, String str) {
    this.arg$1 = searchActivityDB;
    this.arg$2 = str;
  }

  public static Runnable create(SearchActivityDB searchActivityDB, String str) {
    return new bc(searchActivityDB, str);
  }

  @Override
  public void run() {
    SearchActivityDB.access$5600(this.arg$1, this.arg$2);
  }
}
