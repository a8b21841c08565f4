package com.zenbedex.free;

import android.view.View;

/**
 * Click listener bound to one PlayingListActivityDB. The clicked view is passed on to access$5600
 * together with that activity.
 */
final class at implements View.OnClickListener {
  private final PlayingListActivityDB arg$1;

  private at(PlayingListActivityDB playingListActivityDB) {
    this.arg$1 = playingListActivityDB;
  }

  public static View.OnClickListener create(PlayingListActivityDB playingListActivityDB) {
    return new at(playingListActivityDB);
  }

  @Override
  public void onClick(View view) {
    PlayingListActivityDB.access$5600(this.arg$1, view);
  }
}
