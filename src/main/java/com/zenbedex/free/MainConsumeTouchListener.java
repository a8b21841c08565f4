/*
 * Stateless touch listener, shared as a single instance, that forwards every touch to
 * NewMainActivityDB.consumeTouch.
 */
package com.zenbedex.free;

import android.view.MotionEvent;
import android.view.View;

final class MainConsumeTouchListener implements View.OnTouchListener {
  private static final MainConsumeTouchListener INSTANCE = new MainConsumeTouchListener();

  private MainConsumeTouchListener() {
  }

  public static View.OnTouchListener getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // A true result tells Android the event is consumed.
    return NewMainActivityDB.consumeTouch(view, motionEvent);
  }
}
