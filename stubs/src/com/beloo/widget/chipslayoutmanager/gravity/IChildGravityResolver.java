package com.beloo.widget.chipslayoutmanager.gravity;

/**
 * Stand-in for the chips layout library's gravity resolver interface, not the library's code:
 * gives the horizontal gravity (android.view.Gravity) of the row that starts at a position.
 */
public interface IChildGravityResolver {
    int getItemGravity(int position);
}
