package com.zenbedex.free;

import java.util.ArrayList;

/**
 * The list is stored by reference and not copied, so anything added to or removed from it before
 * run() is what onSuggestionsLoaded receives.
 */
final class SearchSuggestionsLoadedRunnable implements Runnable {
  private final SearchActivityDB arg$1;
  private final ArrayList arg$2;

  private SearchSuggestionsLoadedRunnable(SearchActivityDB searchActivityDB, ArrayList arrayList) {
    this.arg$1 = searchActivityDB;
    this.arg$2 = arrayList;
  }

  public static Runnable create(SearchActivityDB searchActivityDB, ArrayList arrayList) {
    return new SearchSuggestionsLoadedRunnable(searchActivityDB, arrayList);
  }

  @Override
  public void run() {
    SearchActivityDB.onSuggestionsLoaded(this.arg$1, this.arg$2);
  }
}
