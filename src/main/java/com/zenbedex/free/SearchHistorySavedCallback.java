package com.zenbedex.free;

import unnamed.Callback;

/**
 * Callback capturing a SearchActivityDB. Each call() calls onSearchHistorySaved on that instance.
 */
final class SearchHistorySavedCallback implements Callback {
  private final SearchActivityDB arg$1;

  private SearchHistorySavedCallback(SearchActivityDB searchActivityDB) {
    this.arg$1 = searchActivityDB;
  }

  public static Callback create(SearchActivityDB searchActivityDB) {
    return new SearchHistorySavedCallback(searchActivityDB);
  }

  @Override
  public void call() {
    SearchActivityDB.onSearchHistorySaved(this.arg$1);
  }
}
