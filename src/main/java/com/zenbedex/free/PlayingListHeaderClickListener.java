package com.zenbedex.free;

import android.view.View;

/**
 * Click listener bound to one PlayingListActivityDB. The clicked view is passed on to toggleSheet
 * together with that activity.
 */
final class PlayingListHeaderClickListener implements View.OnClickListener {
  private final PlayingListActivityDB arg$1;

  private PlayingListHeaderClickListener(PlayingListActivityDB playingListActivityDB) {
    this.arg$1 = playingListActivityDB;
  }

  public static View.OnClickListener create(PlayingListActivityDB playingListActivityDB) {
    return new PlayingListHeaderClickListener(playingListActivityDB);
  }

  @Override
  public void onClick(View view) {
    PlayingListActivityDB.toggleSheet(this.arg$1, view);
  }
}
