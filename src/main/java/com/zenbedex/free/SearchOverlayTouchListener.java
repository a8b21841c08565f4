/*
 * Stateless singleton touch listener that hands each touch event to
 * SearchActivityDB.consumeOverlayTouch.
 */
package com.zenbedex.free;

import android.view.MotionEvent;
import android.view.View;

final class SearchOverlayTouchListener implements View.OnTouchListener {
  private static final SearchOverlayTouchListener INSTANCE = new SearchOverlayTouchListener();

  private SearchOverlayTouchListener() {
  }

  public static View.OnTouchListener getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // When this returns true, Android skips the view's own onTouchEvent for that event.
    return SearchActivityDB.consumeOverlayTouch(view, motionEvent);
  }
}
