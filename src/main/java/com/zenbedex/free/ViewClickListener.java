package com.zenbedex.free;

import android.view.View;

import unnamed.ActionListener;

/**
 * Click listener that forwards the clicked view and its ActionListener host to onSearchClicked.
 */
final class ViewClickListener implements View.OnClickListener {
    private final ActionListener host;

    private ViewClickListener(ActionListener host) {
        this.host = host;
    }

    public static View.OnClickListener create(ActionListener host) {
        return new ViewClickListener(host);
    }

    @Override
    public void onClick(View v) {
        FragmentActivityDBIDB.onSearchClicked(host, v);
    }
}
