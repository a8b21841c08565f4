package com.zenbedex.free.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that asks for the next page when it reaches the bottom. A page is asked for only
 * while paging is allowed (setAllowAddPage) and no page is pending; asking marks one pending and
 * shows the footer, and setStartAddingPage(false) ends it once the page is in. A list inside an
 * outer scroll view does not scroll itself: its owner calls onScrolledToBottom instead.
 */
public class RecyclerViewDB extends RecyclerView {
    private OnDBListViewListener listener;
    private boolean allowAddPage;
    private boolean startAddingPage;

    public RecyclerViewDB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDBListViewListener(OnDBListViewListener listener) {
        this.listener = listener;
    }

    public void setAllowAddPage(boolean allowAddPage) {
        this.allowAddPage = allowAddPage;
    }

    /**
     * true marks a page pending and shows the footer; false ends it and hides the footer.
     */
    public void setStartAddingPage(boolean startAddingPage) {
        this.startAddingPage = startAddingPage;
        if (listener != null) {
            if (startAddingPage) {
                listener.showFooterView();
            } else {
                listener.hideFooterView();
            }
        }
    }

    /**
     * A first load is starting (true): paging stays off and no page is pending until the owner
     * allows paging again with setAllowAddPage.
     */
    public void setLoadingData(boolean loadingData) {
        allowAddPage = !loadingData;
        startAddingPage = false;
    }

    public void onScrolledToBottom() {
        if (allowAddPage && !startAddingPage && listener != null) {
            setStartAddingPage(true);
            listener.onLoadNextPage();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && !canScrollVertically(1)) {
            onScrolledToBottom();
        }
    }

    public interface OnDBListViewListener {
        void onLoadNextPage();

        void hideFooterView();

        void showFooterView();
    }
}
