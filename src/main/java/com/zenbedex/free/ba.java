package com.zenbedex.free;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds no state, so one shared instance serves every view. The boolean it returns tells Android
 * whether the touch was consumed.
 */
final class ba implements View.OnTouchListener {
  private static final ba INSTANCE = new ba();

  private ba() {
  }

  public static View.OnTouchListener getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return SearchActivityDB.access$5300(view, motionEvent);
  }
}
