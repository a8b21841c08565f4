package com.zenbedex.free.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Starts false, so the app bar ignores nested scrolls until setScrollEnabled(true) is called.
 */
public class DisableAppBarLayoutBehavior extends AppBarLayout.Behavior {

    private boolean scrollEnabled;

    public DisableAppBarLayoutBehavior() {
    }

    public DisableAppBarLayoutBehavior(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public void setScrollEnabled(boolean flag) {
        scrollEnabled = flag;
    }

    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout abl, View directtargetchild, View target, int nestedscrollaxes) {
        // The && short-circuits, so while disabled the superclass never sees the nested scroll
        // start and the app bar does not react to scrolling children.
        return scrollEnabled && super.onStartNestedScroll(parent, abl, directtargetchild, target, nestedscrollaxes);
    }
}
