package com.zenbedex.free;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds no state, so one shared instance serves every view. The boolean it returns tells Android
 * whether the touch was consumed.
 */
final class ao implements View.OnTouchListener {
  private static final ao INSTANCE = new ao();

  private ao() {
  }

  public static View.OnTouchListener getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return NewMainActivityDB.access$5100(view, motionEvent);
  }
}
