package com.zenbedex.free;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds no state, so one shared instance serves every view. The boolean it returns tells Android
 * whether the touch was consumed.
 */
final class as implements View.OnTouchListener {
  private static final as INSTANCE = new as();

  private as() {
  }

  public static View.OnTouchListener getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return PlayingListActivityDB.access$5500(view, motionEvent);
  }
}
