/*
 * Each layout pass binds and places every adapter item, including rows scrolled out of view, and
 * records contentHeight as the full height of the rows plus padding. scrollVerticallyBy then only
 * shifts the attached children, clamping the offset to between 0 and contentHeight minus the view
 * height. The Builder writes straight into a single manager, so calling build() twice returns the
 * same instance, and setters called after build() still change it.
 */
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import java.util.ArrayList;

/**
 * Stand-in for the chips layout library's layout manager, not the library's code. It lays the
 * children left to right and starts a new row at the width or after maxViewsInRow children; rows
 * stack downwards. The row takes the resolver's gravity for its first child, and each child the
 * child gravity inside its row. It measures to its content (auto-measure), so it fits a
 * wrap_content header, and scrolls vertically when scrolling is enabled and the rows overflow.
 * It knows one orientation and one row strategy, so setOrientation, setRowStrategy and
 * withLastRow change nothing.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    private int childGravity = Gravity.TOP;
    private boolean scrollingEnabled;
    private int maxViewsInRow = Integer.MAX_VALUE;
    private IChildGravityResolver gravityResolver = position -> Gravity.LEFT;
    private int scrollOffset;
    private int contentHeight;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop() - scrollOffset;
        ArrayList<View> row = new ArrayList<>();
        int rowWidth = 0;
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            // A width of 0 (unspecified) never wraps.
            boolean full = row.size() >= maxViewsInRow || (getWidth() > 0 && left + rowWidth + width(child) > right);
            if (!row.isEmpty() && full) {
                layoutRow(row, rowWidth, rowHeight, left, right, top);
                top += rowHeight;
                row.clear();
                rowWidth = 0;
                rowHeight = 0;
            }
            row.add(child);
            rowWidth += width(child);
            rowHeight = Math.max(rowHeight, height(child));
        }
        layoutRow(row, rowWidth, rowHeight, left, right, top);
        contentHeight = top + rowHeight + scrollOffset + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollOffset + dy, contentHeight - getHeight()));
        int moved = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-moved);
        return moved;
    }

    private void layoutRow(ArrayList<View> row, int rowWidth, int rowHeight, int left, int right, int top) {
        if (row.isEmpty()) {
            return;
        }
        Rect rowRect = new Rect();
        Rect childRect = new Rect();
        Gravity.apply(gravityResolver.getItemGravity(getPosition(row.get(0))), rowWidth, rowHeight,
                new Rect(left, top, right, top + rowHeight), rowRect);
        int x = rowRect.left;
        for (View child : row) {
            Gravity.apply(childGravity, width(child), height(child),
                    new Rect(x, top, x + width(child), top + rowHeight), childRect);
            layoutDecoratedWithMargins(child, childRect.left, childRect.top, childRect.right, childRect.bottom);
            x += width(child);
        }
    }

    private int width(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
    }

    private int height(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
    }

    public static class Builder {
        private final ChipsLayoutManager manager = new ChipsLayoutManager();

        public Builder setChildGravity(int gravity) {
            manager.childGravity = gravity;
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            manager.scrollingEnabled = enabled;
            return this;
        }

        public Builder setMaxViewsInRow(int max) {
            manager.maxViewsInRow = max;
            return this;
        }

        public Builder setGravityResolver(IChildGravityResolver resolver) {
            manager.gravityResolver = resolver;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRowStrategy(int rowStrategy) {
            return this;
        }

        public Builder withLastRow(boolean withLastRow) {
            return this;
        }

        public ChipsLayoutManager build() {
            return manager;
        }
    }
}
