package com.zenbedex.free;

/**
 * Runnable carrying a String fixed at creation. The string is passed to downloadSuggestions unchanged,
 * including when it is null.
 */
final class SearchSuggestionFetchRunnable implements Runnable {
  private final SearchActivityDB arg$1;
  private final String arg$2;

  private SearchSuggestionFetchRunnable(SearchActivityDB searchActivityDB, String str) {
    this.arg$1 = searchActivityDB;
    this.arg$2 = str;
  }

  public static Runnable create(SearchActivityDB searchActivityDB, String str) {
    return new SearchSuggestionFetchRunnable(searchActivityDB, str);
  }

  @Override
  public void run() {
    SearchActivityDB.downloadSuggestions(this.arg$1, this.arg$2);
  }
}
