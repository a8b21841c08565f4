/*
 * Touch listener bound to one PlayingListActivityDB; it passes that activity, the touched view and
 * the event to closeOnOutsideTouch and returns its result.
 */
package com.zenbedex.free;

import android.view.MotionEvent;
import android.view.View;

final class PlayingListOutsideTouchListener implements View.OnTouchListener {
  /**
   * Fixed at creation; create returns a new listener on every call.
   */
  private final PlayingListActivityDB arg$1;

  private PlayingListOutsideTouchListener(PlayingListActivityDB playingListActivityDB) {
    this.arg$1 = playingListActivityDB;
  }

  public static View.OnTouchListener create(PlayingListActivityDB playingListActivityDB) {
    return new PlayingListOutsideTouchListener(playingListActivityDB);
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return PlayingListActivityDB.closeOnOutsideTouch(this.arg$1, view, motionEvent);
  }
}
