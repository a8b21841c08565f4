/*
 * Player screen that mirrors the shared PlayerManager and sends user actions back as player action
 * strings. onCreate builds the views and wires every id in controlIds to onClick. It syncs the
 * repeat, shuffle and play icons, then calls showCurrentItem, whose updateProgress starts a
 * one-second refresh of the time labels and slider on handler. Events arriving in onPlaybackEvent
 * switch between spinner and controls, repaint the play icon, reset the progress display or close
 * the screen. Favourite changes go through playlistManager, with callbacks that set the item's
 * flag and post an icon refresh to the UI thread.
 */
package com.zenbedex.free;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbedex.free.view.CircularProgressBar;
import com.zenbedex.free.view.MaterialDesignIconView;
import com.zenbedex.free.view.SliderView;
import com.dbyoutube.youtubeapi.view.DBYoutubeView;

import unnamed.BackgroundImageListener;
import unnamed.CoverImageListener;
import unnamed.DurationFormatter;
import unnamed.ImageLoader;
import unnamed.PlayerManager;
import unnamed.Prefs;
import unnamed.VideoItem;

public class VideoPlayerActivityDB extends FragmentActivityDBIDB implements View.OnClickListener {
    public static final String TAG = VideoPlayerActivityDB.class.getSimpleName();

    /**
     * Carries the progress refresh loop. onDestroy and the STOP event clear every queued callback.
     */
    private Handler handler = new Handler();
    private TextView titleView;

    private CircularProgressBar progressBar;
    private LinearLayout controlsLayout;

    private SliderView seekBar;
    private ImageView albumArtView;
    private ImageView backgroundView;

    /**
     * Created once in onCreate and reused for every load in loadAlbumArt, one for the background
     * and one for the album art.
     */
    private BackgroundImageListener coverTarget;
    private CoverImageListener cdTarget;

    private TextView currentTimeView;
    private TextView durationView;

    private MaterialDesignIconView favoriteIcon;
    private MaterialDesignIconView repeatIcon;
    private MaterialDesignIconView shuffleIcon;
    private MaterialDesignIconView playIcon;

    /**
     * Each id must exist in act_detail_video_playing, because onCreate calls setOnClickListener on
     * findViewById's result without a null check. Each id also needs a matching case in onClick to
     * do anything.
     */
    public static final int[] controlIds = new int[] {
            R.id.icon_close, R.id.icon_full_screen, R.id.btn_next, R.id.btn_prev, R.id.cb_repeat, R.id.cb_shuffle,
            R.id.fb_play, R.id.icon_menu, R.id.icon_favorite};

    private MaterialDesignIconView fullScreenIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus(true);
        setContentView(R.layout.act_detail_video_playing);

        currentTimeView = (TextView) findViewById(R.id.tv_current_time);
        currentTimeView.setTypeface(robotoRegular);

        durationView = (TextView) findViewById(R.id.tv_duration);
        durationView.setTypeface(robotoRegular);

        titleView = (TextView) findViewById(R.id.tv_song);
        titleView.setTypeface(robotoRegular);

        repeatIcon = (MaterialDesignIconView) findViewById(R.id.cb_repeat);
        shuffleIcon = (MaterialDesignIconView) findViewById(R.id.cb_shuffle);
        playIcon = (MaterialDesignIconView) findViewById(R.id.btn_play);
        fullScreenIcon = (MaterialDesignIconView) findViewById(R.id.icon_full_screen);
        favoriteIcon = (MaterialDesignIconView) findViewById(R.id.icon_favorite);
        playerManager.setPlayerScreenVisible(true);

        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setTypeface(robotoRegular);

        albumArtView = (ImageView) findViewById(R.id.img_view);
        backgroundView = (ImageView)findViewById(R.id.img_bg);
        coverTarget = new BackgroundImageListener(this);
        cdTarget = new CoverImageListener(this);
        controlsLayout = (LinearLayout) findViewById(R.id.layout_content);
        progressBar = (CircularProgressBar) findViewById(R.id.progressBar_play);

        seekBar = (SliderView) findViewById(R.id.seekBar1);
        seekBar.setProcessColor(getResources().getColor(R.color.colorAccent));
        seekBar.setBackgroundColor(getResources().getColor(R.color.white_secondary_text));
        // The slider runs 0 to 100 as a percentage of the duration, the scale both updateProgress
        // and seekToPercent rely on.
        seekBar.setMax(100);
        seekBar.setOnValueChangedListener(VideoPlayerSeekListener.create(this));
        for(int id : controlIds) {
            findViewById(id).setOnClickListener(this);
        }
        registerPlayerReceiver();
        // Starts in the manager's current loading state, so a screen opened while a video is
        // loading shows the spinner in place of the controls.
        this.setLoadingVisible(playerManager.isLoading());

        refreshShuffleIcon();
        refreshRepeatIcon();
        refreshPlayIcon();

        // showCurrentItem fills in title, favorite icon and art for the current item and starts
        // the progress loop, or closes the player when there is no current item.
        this.showCurrentItem();
    }

    // Seeks to the given percentage of the current video.
    static void seekToPercent(VideoPlayerActivityDB activity, int percent) {
        // The percentage is scaled by the duration and truncated: a duration of 240 and percent 25
        // give 240 * 25 / 100.0 = 60.0, sent as "60". A null player or any other failure is
        // caught, and the seek is dropped.
        try {
            activity.sendPlayerCommand(".action.ACTION_SEEK",
                    String.valueOf((int) (activity.playerManager.getPlayer().getDuration() * percent / 100.0F)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCurrentItem() {
        PlayerManager plm = PlayerManager.getInstance();
        VideoItem item = plm.getCurrent();
        // With no current item the screen closes. With one, updateProgress both paints the first
        // progress and queues the next refresh.
        if(item != null) {
            this.refreshFavoriteIcon(item);
            this.loadAlbumArt(item);
            this.titleView.setText(item.getTitle());
            updateProgress();

        } else {
            closePlayer();
        }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.icon_favorite: {
                toggleFavorite();
                break;
            }
            case R.id.icon_menu: {
                PlayerManager plm = PlayerManager.getInstance();
                VideoItem item = plm.getCurrent();
                // The options popup anchors to the menu icon and opens only when PlayerManager has
                // a current item.
                if(item != null) this.showSongOptions(this.findViewById(R.id.icon_menu), item);
                break;
            }
            case R.id.icon_full_screen: {
                sendPlayerAction(".action.ACTION_FULL_SCREEN");
                break;
            }
            case R.id.icon_close: {
                closePlayer();
                break;

            }
            case R.id.fb_play: {
                sendPlayerAction(".action.ACTION_TOGGLE_PLAY");
                break;
            }
            case R.id.btn_next: {
                sendPlayerAction(".action.ACTION_NEXT");
                break;
            }
            case R.id.btn_prev: {
                sendPlayerAction(".action.ACTION_PREVIOUS");
                break;
            }
            case R.id.cb_repeat: {
                // The flag is flipped in Prefs and the icon is repainted from the stored value, so
                // the colour matches what was saved.
                Prefs.setRepeat(this, !Prefs.isRepeat(this));
                refreshRepeatIcon();
                break;
            }
            case R.id.cb_shuffle: {
                Prefs.setShuffle(this, !Prefs.isShuffle(this));
                refreshShuffleIcon();
                break;
            }
        }
    }

    private void toggleFavorite() {
        PlayerManager plm = PlayerManager.getInstance();
        VideoItem item = plm.getCurrent();
        if (item != null) {
            // Adds to list 1 or removes the favourite depending on the item's current flag. The
            // flag itself is set in markAsFavorite and unmarkFavorite, not here.
            if(!item.isMarked()) {
                this.playlistManager.addTrack(1, item, VideoPlayerFavoriteAddedCallback.create(this, item));

            } else {
                this.playlistManager.removeFavorite(item, VideoPlayerFavoriteRemovedCallback.create(this, item));
            }
        }
    }

    static void markAsFavorite(VideoPlayerActivityDB activity, VideoItem item) {
        // Sets the flag on the calling thread and posts the view update through runOnUiThread, so
        // it may be called from a non-UI thread.
        item.setMarked(true);
        activity.runOnUiThread(VideoPlayerFavoriteAddedRunnable.create(activity, item));
    }

    static void refreshFavoriteAfterAdd(VideoPlayerActivityDB activity, VideoItem item) {
        activity.refreshFavoriteIcon(item);
        // The code passed, 7 when marked and 8 otherwise, follows the flag as it stands now, so
        // this and refreshFavoriteAfterRemove report the same way.
        activity.notifyFavoriteChanged(item.getVideoId(), item.isMarked() ? 7 : 8);
    }

    static void unmarkFavorite(VideoPlayerActivityDB activity, VideoItem item) {
        item.setMarked(false);
        activity.runOnUiThread(VideoPlayerFavoriteRemovedRunnable.create(activity, item));
    }

    static void refreshFavoriteAfterRemove(VideoPlayerActivityDB activity, VideoItem item) {
        activity.refreshFavoriteIcon(item);
        activity.notifyFavoriteChanged(item.getVideoId(), item.isMarked() ? 7 : 8);
    }

    private void refreshShuffleIcon() {
        boolean shuffle = Prefs.isShuffle(this);
        shuffleIcon.setTextColor(getResources().getColor(shuffle ? R.color.colorAccent: R.color.white_text));
    }

    private void refreshRepeatIcon() {
        boolean repeat = Prefs.isRepeat(this);
        repeatIcon.setTextColor(getResources().getColor(repeat ? R.color.colorAccent: R.color.white_text));
    }

    private void refreshPlayIcon() {
        boolean playing = PlayerManager.getInstance().isPlaying();
        // The play button shows pause while PlayerManager reports playing, and play otherwise. The
        // icon strings are HTML, hence Html.fromHtml.
        this.playIcon.setText(Html.fromHtml(getString(playing ? R.string.icon_pause: R.string.icon_play)));
    }

    private void setLoadingVisible(boolean visible) {
        // Acts only when visibility actually changes, so repeated calls with the same value do
        // nothing. While the controls are hidden, updateProgress leaves the labels and slider
        // alone.
        if(visible) {
            if(controlsLayout.getVisibility() == View.VISIBLE) {
                controlsLayout.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
        } else if(controlsLayout.getVisibility() != View.VISIBLE) {
            controlsLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void loadAlbumArt(VideoItem item) {
        // One URL feeds two ImageLoader loads, each into its own view with its own listener and
        // placeholder drawable.
        String artUrl = item.getThumbnailUrl();
        if(!TextUtils.isEmpty(artUrl)) {
            ImageLoader.load(this, backgroundView, artUrl, coverTarget, R.drawable.background_transparent);
            ImageLoader.load(this, albumArtView, artUrl, cdTarget, R.drawable.icon_music_cd);

        } else {
            // Without a thumbnail URL the background is cleared and the album art shows the CD
            // icon, as the loads above do while waiting.
            backgroundView.setImageBitmap(null);
            albumArtView.setImageResource(R.drawable.icon_music_cd);
        }

    }

    final void refreshFavoriteIcon(VideoItem item) {
        boolean marked = item.isMarked();
        // Marked items get the filled heart in the accent colour, and others get the outline in
        // white.
        this.favoriteIcon.setText(Html.fromHtml(getString(marked ? R.string.icon_heart: R.string.icon_heart_outline)));
        this.favoriteIcon.setTextColor(getResources().getColor(marked ? R.color.colorAccent: R.color.white_text));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed and routed through closePlayer in place of the default finish.
            closePlayer();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closePlayer() {
        // Reached from the close icon, the back key, and showCurrentItem when there is no current
        // item.
        this.screenVisible = false;
        playerManager.setPlayerScreenVisible(false);
        if(!playerManager.isReady()) {
            Intent intent = new Intent(this, NewMainActivityDB.class);
            startActivity(intent);
        }
        finish();
    }


    final void updateProgress() {
        try {
            if (this.controlsLayout.getVisibility() == View.VISIBLE) {
                PlayerManager playlistManager = PlayerManager.getInstance();
                DBYoutubeView dbYoutubeView = playlistManager.getPlayer();
                if(dbYoutubeView != null) {
                    long currentTime = dbYoutubeView.getCurrentPos();
                    long duration = dbYoutubeView.getDuration();
                    // duration > 0 keeps the division below from dividing by zero, and positions
                    // past the duration are skipped. Both values are multiplied by 1000 before
                    // formatting. Example: position 45 of 180 gives 45 / 180f = 0.25, so the
                    // slider reads 25; position 59 gives 0.327, which truncates to 32.
                    if (duration > 0 && currentTime <= duration) {
                        this.currentTimeView.setText(DurationFormatter.format(currentTime * 1000));
                        this.durationView.setText(DurationFormatter.format(duration * 1000));

                        int progress = (int) ((currentTime / (float) duration) * 100);
                        this.seekBar.setValue(progress);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rescheduled even when nothing was painted or an exception was caught, so the loop keeps
        // going until the handler's callbacks are removed.
        scheduleProgressUpdate();
    }

    private void scheduleProgressUpdate() {
        // Queues one VideoPlayerProgressRunnable on handler a second ahead. The 1000 ms delay sets
        // the interval between refreshes.
        handler.postDelayed(VideoPlayerProgressRunnable.create(this), 1000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the queued progress runnable so it cannot fire after destroy.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public synchronized void onPlaybackEvent(String key, String action, String id, int currentPos) {
        super.onPlaybackEvent(key, action, id, currentPos);
        // Actions are matched case-insensitively against names prefixed with getPackageName(). id
        // and currentPos are used only by the super call here.
        String actionComplete = getPackageName() + ".action.ACTION_COMPLETE";
        String actionStop = getPackageName() + ".action.STOP";
        String actionPlay = getPackageName() + ".action.PLAY";
        String actionLoading = getPackageName() + ".action.ACTION_LOADING";
        String actionFinish = getPackageName() + ".action.ACTION_FINISH_ACTIVITY";
        String actionTogglePlay = getPackageName() + ".action.ACTION_TOGGLE_PLAY";
        if(action.equalsIgnoreCase(actionStop)) {
            // STOP halts the progress loop by removing the queued callbacks. A later LOADING event
            // restarts it through showCurrentItem.
            handler.removeCallbacksAndMessages(null);

        } else if(action.equalsIgnoreCase(actionComplete)) {
            // On completion both labels show 00:00 and the slider returns to 0 until the next item
            // reports progress.
            this.durationView.setText("00:00");
            this.seekBar.setValue(0);
            this.currentTimeView.setText("00:00");

        } else if(action.equalsIgnoreCase(actionPlay)) {
            this.setLoadingVisible(false);
            this.refreshPlayIcon();

        } else if(action.equalsIgnoreCase(actionLoading)) {
            // LOADING shows the spinner and repaints the title, favourite icon and art for
            // whichever item is now current.
            this.setLoadingVisible(true);
            this.showCurrentItem();

        } else if(action.equalsIgnoreCase(actionTogglePlay)) {
            this.refreshPlayIcon();

        } else if(action.equalsIgnoreCase(actionFinish)) {
            // FINISH is ignored while the player is full screen. Otherwise it clears the visible
            // flags like closePlayer, but never starts NewMainActivityDB.
            if(!playerManager.isFullScreen()) {
                screenVisible = false;
                playerManager.setPlayerScreenVisible(false);
                finish();
            }
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving through home or a similar user action marks the player screen hidden, and
        // onResume sets it back.
        playerManager.setPlayerScreenVisible(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerManager.setPlayerScreenVisible(true);
    }
}
