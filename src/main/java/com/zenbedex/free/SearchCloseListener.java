package com.zenbedex.free;

import android.support.v7.widget.SearchView;

import unnamed.ActionListener;

/**
 * SearchView close listener. The result of onSearchClosed tells SearchView whether the close was
 * handled, which replaces its default behaviour when true.
 */
final class SearchCloseListener implements SearchView.OnCloseListener {
    private final ActionListener host;

    private SearchCloseListener(ActionListener host) {
        this.host = host;
    }

    public static SearchView.OnCloseListener create(ActionListener host) {
        return new SearchCloseListener(host);
    }

    @Override
    public boolean onClose() {
        return FragmentActivityDBIDB.onSearchClosed(host);
    }
}
