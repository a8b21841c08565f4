/*
 * Shows the current play queue in a bottom sheet above a set of player controls: repeat, shuffle,
 * previous, play/pause, next, favorite and a track menu. Taps on the controls become player
 * actions through sendPlayerAction, or they flip stored preferences. Incoming playback events
 * update the loading state, the play button, the queue and the header in return. The sheet starts
 * hidden and a delayed runnable then collapses it to its peek height; the playerHidden flag guards
 * both that entrance and closePlayingList. Favorite changes go through playlistManager callbacks
 * that set the track's mark and then repaint the icon on the UI thread.
 */
package com.zenbedex.free;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbedex.free.behavior.BottomSheetBehaviorDB;
import com.zenbedex.free.view.MaterialDesignIconView;

import eu.gsottbauer.equalizerview.EqualizerView;

import java.util.ArrayList;

import unnamed.PlayingQueueAdapter;
import unnamed.PlayerManager;
import unnamed.Prefs;
import unnamed.VideoItem;

public class PlayingListActivityDB extends FragmentActivityDBIDB implements View.OnClickListener {

    public static final String TAG = PlayingListActivityDB.class.getSimpleName();

    /**
     * Used only to post the delayed collapse. onDestroy removes its pending callbacks, so the
     * collapse cannot run after the activity is gone.
     */
    private Handler handler = new Handler();

    private MaterialDesignIconView playButton;

    private TextView headerText;

    private MaterialDesignIconView repeatButton;
    private EqualizerView equalizerView;

    private RecyclerView recyclerView;

    private MaterialDesignIconView shuffleButton;
    private RelativeLayout totalControlLayout;
    private RelativeLayout controlLayout;
    private ProgressBar progressBar;

    private MaterialDesignIconView favoriteButton;
    private View playingListView;
    /**
     * Package-private so that the static helpers toggleSheet and collapseSheet can change the
     * sheet's state.
     */
    BottomSheetBehaviorDB<View> sheetBehavior;
    private PlayingQueueAdapter adapter;
    /**
     * True from hidePlayer until the sheet next reaches the collapsed state. While it is true,
     * closePlayingList does nothing, so back, outside touches and STOP are ignored, and hidePlayer
     * will not start again.
     */
    private boolean playerHidden;
    private int peekHeight;

    /**
     * Every id must exist in the layout, because onCreate uses findViewById's result without a
     * null check.
     */
    public static final int[] controlIds = new int[]{
            R.id.btn_next, R.id.btn_prev, R.id.cb_repeat, R.id.cb_shuffle, R.id.fb_play,
            R.id.icon_favorite, R.id.icon_menu
    };


    /**
     * The views must be found before the update calls below, because those calls write to them.
     * The sheet setup comes last, and it hides the controls for the entrance.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus(true);
        setContentView(R.layout.act_now_playling_list);
        repeatButton = findViewById(R.id.cb_repeat);
        shuffleButton = findViewById(R.id.cb_shuffle);
        playButton = findViewById(R.id.btn_play);
        favoriteButton = findViewById(R.id.icon_favorite);

        headerText = findViewById(R.id.tv_header);
        headerText.setTypeface(robotoBold);

        recyclerView = findViewById(R.id.list_datas);
        setupRecyclerView(recyclerView, (Drawable) null);
        this.equalizerView = findViewById(R.id.equalizer);
        // The bars start stopped; updatePlayPauseButton below starts them if a track is playing.
        this.equalizerView.stopBars();
        controlLayout = findViewById(R.id.layout_control_music);
        totalControlLayout = findViewById(R.id.layout_total_control_music);
        progressBar = findViewById(R.id.progressBar_play);

        // A touch outside the player closes the playing list
        findViewById(R.id.img_touch_total).setOnTouchListener(PlayingListOutsideTouchListener.create(this));
        // Consume touches so they don't reach the views underneath
        findViewById(R.id.img_touch).setOnTouchListener(PlayingListConsumeTouchListener.getInstance());
        for(int id : controlIds){
            findViewById(id).setOnClickListener(this);
        }

        registerPlayerReceiver();
        // The first state shown matches the player: loading, shuffle, repeat, play/pause, then the
        // current track. With no current track, refreshCurrentTrack calls finish, yet the sheet
        // setup after it still runs.
        showLoading(playerManager.isLoading());
        updateShuffleColor();
        updateRepeatColor();
        updatePlayPauseButton();
        refreshCurrentTrack();
        setupPlayingListSheet();

    }


    /**
     * Closes on any touch event, not only taps, and claims the event.
     */
    static boolean closeOnOutsideTouch(PlayingListActivityDB activity, View view, MotionEvent event) {
        activity.closePlayingList(true);
        return true;
    }

    static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * BottomSheetBehavior's state 3 is expanded, 4 is collapsed and 5 is hidden. Swiping is turned
     * off while the sheet is expanded and back on when it is collapsed. Reaching the collapsed
     * state also shows the controls again and clears playerHidden, which ends the hide that
     * hidePlayer started.
     */
    private void setupPlayingListSheet() {

        playingListView = findViewById(R.id.layout_playing_list);
        sheetBehavior = (BottomSheetBehaviorDB<View>) BottomSheetBehaviorDB.from(playingListView);
        // Toggle the sheet between expanded and collapsed
        findViewById(R.id.layout_header).setOnClickListener(PlayingListHeaderClickListener.create(this));
        this.peekHeight = getResources().getDimensionPixelOffset(R.dimen.peak_height_playing_list);
        sheetBehavior.setPeekHeight(this.peekHeight);
        sheetBehavior.setState(4);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == 3) {
                    sheetBehavior.setSwipeEnabled(false);
                } else if (newState == 4) {
                    sheetBehavior.setSwipeEnabled(true);
                    if (totalControlLayout.getVisibility() != View.VISIBLE) {
                        totalControlLayout.setVisibility(View.VISIBLE);
                        playerHidden = false;
                    }
                }
            }

            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        // Example: the sheet was just set to collapsed, and hidePlayer moves it to hidden at once.
        // 500 ms later collapseSheet brings it back to the peek height, and the callback's state 4
        // branch shows the controls.
        hidePlayer();
    }

    /**
     * Expanded becomes collapsed and collapsed becomes expanded. In any other state, such as
     * hidden, dragging or settling, the tap does nothing.
     */
    static void toggleSheet(PlayingListActivityDB activity, View view) {
        if (activity.sheetBehavior.getState() == 3) {
            activity.sheetBehavior.setState(4);
        } else if (activity.sheetBehavior.getState() == 4) {
            activity.sheetBehavior.setState(3);
        }
    }

    private void hidePlayer() {
        if (!playerHidden) {
            playerHidden = true;
            totalControlLayout.setVisibility(View.INVISIBLE);
            sheetBehavior.setHideable(true);
            sheetBehavior.setState(5);
            handler.postDelayed(PlayingListCollapseRunnable.create(this), 500);
        }
    }

    /**
     * Collapses first and only then makes the sheet non-hideable, so it cannot be swiped away
     * after the entrance.
     */
    static void collapseSheet(PlayingListActivityDB activity) {
        activity.sheetBehavior.setState(4);
        activity.sheetBehavior.setHideable(false);
    }

    /**
     * With no current track the list closes. Otherwise the header shows the queue size: a queue of
     * 5 fills the format with "5", and a null queue counts as 0.
     */
    private void refreshCurrentTrack() {
        VideoItem video = PlayerManager.getInstance().getCurrent();
        if (video != null) {
            updateFavoriteIcon(video);
            int trackCount = 0;
            ArrayList<VideoItem> queue = playerManager.getTracks();
            if (queue != null) {
                trackCount = queue.size();
            }
            headerText.setText(String.format(getString(R.string.format_playing_list), String.valueOf(trackCount)));
            setupAdapter(queue);
        } else {
            closePlayingList(true);
        }
    }

    /**
     * The adapter is created only on the first call. Later calls, for example from LOADING events,
     * keep the list it was built with and do nothing else.
     */
    private void setupAdapter(ArrayList<VideoItem> tracks) {
        if (adapter == null) {
            adapter = new PlayingQueueAdapter(this, tracks, robotoRegular);
            adapter.setListener(new PlayingQueueAdapter.PlayingQueueListener() {

                public void onPlay(VideoItem track) {
                    playTrack(track);
                }

                // Whether the deleted track is the current one is checked before removal. Example
                // with 3 tracks: deleting the playing one leaves 2 and skips to the next; deleting
                // the only remaining track leaves 0 and stops playback; deleting a track that is
                // not current sends nothing.
                public void onDelete(VideoItem track) {
                    boolean nextTrack = false;
                    if (PlayerManager.getInstance().isCurrent(track.getVideoId())) {
                        nextTrack = true;
                    }
                    playerManager.removeTrack(track.getVideoId());
                    refreshAdapter();
                    int trackCount = tracks.size();
                    headerText.setText(String.format(getString(R.string.format_playing_list), String.valueOf(trackCount)));
                    if (nextTrack && trackCount > 0) {
                        sendPlayerAction(".action.ACTION_NEXT");
                    } else if (trackCount == 0) {
                        sendPlayerAction(".action.STOP");
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Repeat and shuffle flip the stored preference and then repaint their own button. The menu
     * opens options only when there is a current track.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_favorite:
                toggleFavorite();
                break;
            case R.id.icon_menu:
                VideoItem currentTrack = PlayerManager.getInstance().getCurrent();
                if (currentTrack != null) {
                    showSongOptions(findViewById(R.id.icon_menu), currentTrack);
                }
                break;
            case R.id.fb_play:
                sendPlayerAction(".action.ACTION_TOGGLE_PLAY");
                break;
            case R.id.btn_next:
                sendPlayerAction(".action.ACTION_NEXT");
                break;
            case R.id.btn_prev:
                sendPlayerAction(".action.ACTION_PREVIOUS");
                break;
            case R.id.cb_repeat:
                Prefs.setRepeat(this, !Prefs.isRepeat(this));
                updateRepeatColor();
                break;
            case R.id.cb_shuffle:
                Prefs.setShuffle(this, !Prefs.isShuffle(this));
                updateShuffleColor();
                break;
        }
    }

    /**
     * With no current track nothing happens. An unmarked track goes to addTrack with code 1, and a
     * marked one goes to removeFavorite; the callbacks then flip the mark.
     */
    private void toggleFavorite() {
        VideoItem song = PlayerManager.getInstance().getCurrent();
        if (song != null) {
            if (!song.isMarked()) {
                playlistManager.addTrack(1, song, PlayingListFavoriteAddedCallback.create(this, song));
            } else {
                playlistManager.removeFavorite(song, PlayingListFavoriteRemovedCallback.create(this, song));
            }
        }
    }

    /**
     * The mark is set on the callback's thread. The view update is posted through runOnUiThread,
     * which runs it at once when the callback is already on the UI thread.
     */
    static void onFavoriteAdded(PlayingListActivityDB activity, VideoItem song) {
        song.setMarked(true);
        activity.runOnUiThread(PlayingListFavoriteAddedRunnable.create(activity, song));
    }

    /**
     * The code is 7 when the track is marked and 8 when it is not, so after an add it is 7.
     */
    static void showFavoriteAdded(PlayingListActivityDB activity, VideoItem song) {
        activity.updateFavoriteIcon(song);
        activity.notifyFavoriteChanged(song.getVideoId(), song.isMarked() ? 7 : 8);
    }

    /**
     * Mirrors onFavoriteAdded, but clears the mark instead.
     */
    static void onFavoriteRemoved(PlayingListActivityDB activity, VideoItem song) {
        song.setMarked(false);
        activity.runOnUiThread(PlayingListFavoriteRemovedRunnable.create(activity, song));
    }

    /**
     * After a removal the mark is false, so the code sent is 8.
     */
    static void showFavoriteRemoved(PlayingListActivityDB activity, VideoItem song) {
        activity.updateFavoriteIcon(song);
        activity.notifyFavoriteChanged(song.getVideoId(), song.isMarked() ? 7 : 8);
    }

    /**
     * The accent color means on and black text means off; updateRepeatColor follows the same rule.
     */
    private void updateShuffleColor() {
        boolean shuffle = Prefs.isShuffle(this);
        this.shuffleButton.setTextColor(getResources().getColor(shuffle ? R.color.colorAccent : R.color.black_text));
    }

    private void updateRepeatColor() {
        boolean isRepeat = Prefs.isRepeat(this);
        this.repeatButton.setTextColor(getResources().getColor(isRepeat ? R.color.colorAccent : R.color.black_text));
    }

    /**
     * The icon shows pause while playing and play otherwise, and the equalizer animates only while
     * playing.
     */
    private void updatePlayPauseButton() {
        boolean isPlaying = PlayerManager.getInstance().isPlaying();
        this.playButton.setText(Html.fromHtml(getString(isPlaying ? R.string.icon_pause : R.string.icon_play)));
        if (isPlaying) {
            this.equalizerView.animateBars();
        } else {
            this.equalizerView.stopBars();
        }
    }


    /**
     * Swaps the controls for the progress bar. The visibility checks make a repeated call with the
     * same value do nothing. 4 is INVISIBLE and 0 is VISIBLE, so the hidden view keeps its space.
     */
    private void showLoading(boolean show) {
        if (show) {
            if (controlLayout.getVisibility() == View.VISIBLE) {
                controlLayout.setVisibility(4);
                progressBar.setVisibility(0);
            }
        } else if (controlLayout.getVisibility() != View.VISIBLE) {
            controlLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(4);
        }

    }


    final void updateFavoriteIcon(VideoItem video) {
        boolean isFavorite = video.isMarked();
        this.favoriteButton.setText(Html.fromHtml(getString(isFavorite ? R.string.icon_heart : R.string.icon_heart_outline)));
        this.favoriteButton.setTextColor(getResources().getColor(isFavorite ? R.color.colorAccent : R.color.black_text));
    }

    /**
     * Back never reaches super here: closePlayingList either collapses the sheet or finishes the
     * activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePlayingList(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Example: back on an expanded sheet only collapses it, and a second back finishes the
     * activity. close set to true finishes from any state. Nothing happens while playerHidden is
     * true.
     */
    private void closePlayingList(boolean close) {
        if (!playerHidden) {
            if (close || sheetBehavior.getState() != 3) {
                screenVisible = false;
                finish();
                return;
            }
            sheetBehavior.setState(4);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacksAndMessages(null);
    }



    /**
     * Action names are the package name plus a suffix, compared without case. PLAY ends the
     * loading state and repaints the button. LOADING shows the spinner and reloads the queue and
     * header, and finishes if no track is current. TOGGLE_PLAY only repaints the button. STOP
     * closes the list. Any other action goes only to super.
     */
    public synchronized void onPlaybackEvent(String data, String action, String error, int playerState) {
        super.onPlaybackEvent(data, action, error, playerState);
        String packageName = getPackageName();
        if (action.equalsIgnoreCase(packageName + ".action.PLAY")) {
            showLoading(false);
            updatePlayPauseButton();
        } else if (action.equalsIgnoreCase(packageName + ".action.ACTION_LOADING")) {
            showLoading(true);
            refreshAdapter();
            refreshCurrentTrack();
        } else if (action.equalsIgnoreCase(packageName + ".action.ACTION_TOGGLE_PLAY")) {
            updatePlayPauseButton();
        } else if (action.equalsIgnoreCase(packageName + ".action.STOP")) {
            closePlayingList(true);
        }
    }

    /**
     * Choosing the track that is already current does nothing. Otherwise the track is selected and
     * PLAY is sent. Any exception is printed and swallowed.
     */
    public void playTrack(VideoItem video) {
        try {
            VideoItem current = PlayerManager.getInstance().getCurrent();
            if (current == null || !current.getVideoId().equalsIgnoreCase(video.getVideoId())) {
                playerManager.selectTrack(video);
                sendPlayerAction(".action.PLAY");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
