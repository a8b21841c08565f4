/*
 * Shows the help screen: a looping background video from an app resource, and a pager of help
 * pages built from two string arrays. The pages are built on a background executor and bound on
 * the UI thread, after which a handler moves to the next page every five seconds until onDestroy
 * removes its callbacks. The start button and the back key both open the main activity and finish
 * this one. Opening the screen also sets the first-time preference.
 */
package com.zenbedex.free;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import unnamed.AppExecutors;
import unnamed.HelpItem;
import unnamed.HelpPagerAdapter;
import unnamed.PrefsHelper;

public class HelpActivityDB extends FragmentActivityDBIDB implements View.OnClickListener {
    public static final String TAG = HelpActivityDB.class.getSimpleName();
    ViewPager viewPager;
    CircleIndicator indicator;
    VideoView videoView;

    HelpPagerAdapter adapter;
    ArrayList<HelpItem> items;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_help_screen);
        PrefsHelper.setFirstTime(this, true);
        Button startButton = (Button) findViewById(R.id.btn_start);
        startButton.setTypeface(robotoRegular);
        startButton.setOnClickListener(this);
        setTranslucentStatus(true);

        videoView = (VideoView) findViewById(R.id.video_view);
        String path = "android.resource://" + getPackageName() + "/2131165184";
        videoView.setOnPreparedListener(PreparedListener.create(this));
        videoView.setOnErrorListener(ErrorListener.create(this));
        videoView.setVideoURI(Uri.parse(path));

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        loadHelpItems();
    }

    /**
     * Called once the video is prepared; looping is set on the player before start so playback
     * repeats.
     */
    static void startLoopingVideo(HelpActivityDB activity, MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        activity.videoView.start();
    }

    /**
     * On a playback error the video is hidden; returning false leaves VideoView's default error
     * handling to run as well.
     */
    static boolean hideVideoOnError(HelpActivityDB activity, MediaPlayer mediaPlayer, int what, int extra) {
        activity.videoView.setVisibility(View.GONE);
        return false;
    }

    private void loadHelpItems() {
        AppExecutors.getInstance().getExecutor().execute(HelpRunnable.create(this));
    }

    /**
     * Runs on the executor. Titles and infos are paired by index, so help_infos needs at least as
     * many entries as help_titles, or the loop throws.
     */
    static void buildHelpItems(HelpActivityDB activity) {
        activity.items = new ArrayList<>();
        String[] titles = activity.getResources().getStringArray(R.array.help_titles);
        String[] infos = activity.getResources().getStringArray(R.array.help_infos);
        for (int i = 0; i < titles.length; i++) {
            HelpItem item = new HelpItem(titles[i], infos[i]);
            activity.items.add(item);
        }
        activity.runOnUiThread(HelpShowPagesRunnable.create(activity));
    }

    static void showHelpPages(HelpActivityDB activity) {
        // A screen left before the items arrive shows nothing and schedules no advance.
        if (activity.isDestroyed()) return;
        activity.adapter = new HelpPagerAdapter(activity, activity.items, activity.robotoBold, activity.robotoRegular);
        activity.viewPager.setAdapter(activity.adapter);
        activity.indicator.setViewPager(activity.viewPager);
        activity.scheduleNextPage();
    }

    // Advances to the next help page every five seconds, wrapping around at the end
    final void scheduleNextPage() {
        handler.postDelayed(HelpNextPageRunnable.create(this), 5000);
    }

    static void showNextHelpPage(HelpActivityDB activity) {
        int next = activity.viewPager.getCurrentItem() + 1;
        // Wraps to the first page after the last: with 4 items, page 3 gives next 4, which is not
        // below the size, so page 0 is shown.
        int page = next >= activity.items.size() ? 0 : next;
        activity.viewPager.setCurrentItem(page);
        activity.scheduleNextPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all handler callbacks stops the five-second chain from touching a destroyed
        // pager.
        handler.removeCallbacksAndMessages(null);
        if (items != null) {
            items.clear();
            items = null;
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openMainActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void openMainActivity() {
        Intent homeIntent = new Intent(this, NewMainActivityDB.class);
        startActivity(homeIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                openMainActivity();
                break;
        }
    }

}
