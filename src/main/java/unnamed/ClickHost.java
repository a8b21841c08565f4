package unnamed;

import android.view.View;

/**
 * Implemented by the category adapters. ClickHandler hands each tapped category, with the tapped
 * view, back to its adapter.
 */
interface ClickHost {
    void onItemClick(MediaCategory item, View v);
}
