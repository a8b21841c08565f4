package com.dbyoutube.youtubeapi.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the maker's YouTube player view (a renderer), not the maker's code. It shows and
 * plays nothing; it keeps a player clock so the app's player code runs. loadVideo makes it ready
 * and fires the init listener; loadVideoAtTime2 buffers (3), then plays (1); pause gives 2 and the
 * end of the video gives 0. Before any video the state is -1. States reach the listener through
 * the main Handler, as a web page's callbacks would. Times are in seconds.
 */
public class DBYoutubeView extends View {
    // The stand-in knows only the video id, so every video has this nominal length.
    private static final long LENGTH = 30;
    private static final long BUFFER_MILLIS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnInitListener initListener;
    private OnYoutubeStateListener stateListener;
    private boolean ready;
    private int state = -1;
    // Position when the clock last started (while playing) or stopped (otherwise).
    private long position;
    private long startedAt;

    private final Runnable start = () -> {
        startClock();
        setState(1);
    };
    private final Runnable end = () -> {
        position = LENGTH;
        setState(0);
    };

    public DBYoutubeView(Context context) {
        super(context);
    }

    public DBYoutubeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DBYoutubeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the host page; once it has "loaded", the player is ready and the init listener fires. */
    public void loadVideo(String url) {
        handler.post(() -> {
            ready = true;
            if (initListener != null) {
                initListener.onInit();
            }
        });
    }

    public void loadVideoAtTime2(String videoId, long startSeconds) {
        handler.removeCallbacks(start);
        handler.removeCallbacks(end);
        position = startSeconds;
        setState(3);
        handler.postDelayed(start, BUFFER_MILLIS);
    }

    public void play() {
        if (state == 2) {
            startClock();
            setState(1);
        }
    }

    public void pause() {
        if (state == 1) {
            position = getCurrentPos();
            handler.removeCallbacks(end);
            setState(2);
        }
    }

    public void seekTo2(long seconds) {
        position = Math.max(0, Math.min(seconds, LENGTH));
        if (state == 1) {
            handler.removeCallbacks(end);
            startClock();
        }
    }

    public long getDuration() {
        return state == -1 ? 0 : LENGTH;
    }

    public long getCurrentPos() {
        if (state != 1) {
            return position;
        }
        return Math.min(LENGTH, position + (SystemClock.uptimeMillis() - startedAt) / 1000);
    }

    public boolean isPlayerReady() {
        return ready;
    }

    public int getState() {
        return state;
    }

    /** Stops the clock and drops every pending state change. */
    public void release() {
        position = getCurrentPos();
        handler.removeCallbacksAndMessages(null);
        state = -1;
    }

    /** Forgets the listeners; the page is gone, so the player is no longer ready. */
    public void destroy() {
        ready = false;
        initListener = null;
        stateListener = null;
    }

    public void setOnInitYoutubeListener(OnInitListener listener) {
        this.initListener = listener;
    }

    public void setOnYoutubeStateListener(OnYoutubeStateListener listener) {
        this.stateListener = listener;
    }

    private void startClock() {
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(end, (LENGTH - position) * 1000);
    }

    private void setState(int newState) {
        state = newState;
        handler.post(() -> {
            if (stateListener != null) {
                stateListener.onStateChange(newState);
            }
        });
    }

    public interface OnInitListener {
        void onInit();
    }

    public interface OnYoutubeStateListener {
        void onStateChange(int state);
    }
}
