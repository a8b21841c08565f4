package com.dbyoutube.youtubeapi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Toast;

import unnamed.PlayerManager;

/**
 * Stand-in for the maker's floating player window base, not the maker's code. It keeps the
 * context and the player's PlayerManager for the subclass, sets both before calling init(),
 * and holds the minimise state, which PlayerManager follows as "full screen".
 */
public abstract class DBWindowFloatView extends RelativeLayout {
    protected Context context;
    protected PlayerManager manager;
    private boolean minimizePlayer;

    public DBWindowFloatView(Context context) {
        super(context);
        setup(context);
    }

    public DBWindowFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public DBWindowFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;
        this.manager = PlayerManager.getInstance();
        init();
    }

    /** Builds the window's content. */
    public abstract void init();

    public void showMessage(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public boolean isMinimizePlayer() {
        return minimizePlayer;
    }

    public void setMinimizePlayer(boolean minimizePlayer) {
        this.minimizePlayer = minimizePlayer;
        manager.setFullScreen(!minimizePlayer);
    }

    /** Back while the window is shown; the subclass decides what it closes. */
    public void onBackPressed() {
    }

    /** The window has been removed; the subclass releases what it holds. */
    public void onDismiss() {
    }
}
