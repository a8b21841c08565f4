/*
 * BottomSheetBehavior whose touch interception can be switched off: while swipeEnabled is false,
 * onInterceptTouchEvent returns false without consulting the superclass, otherwise the superclass
 * decides. Swiping starts enabled, and the (Context, AttributeSet) constructor lets the behavior
 * be declared in a layout.
 */
package com.zenbedex.free.behavior;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BottomSheetBehaviorDB<V extends View> extends BottomSheetBehavior<V> {

    private boolean swipeEnabled = true;

    public BottomSheetBehaviorDB() {
    }

    public BottomSheetBehaviorDB(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent moton) {
        return !swipeEnabled ? false : super.onInterceptTouchEvent(parent, child, moton);
    }
}
