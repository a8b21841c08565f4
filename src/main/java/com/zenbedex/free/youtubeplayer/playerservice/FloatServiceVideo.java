/*
 * Runs a floating video player as an overlay window above other apps, plus two hidden drop
 * targets: a trash strip at the bottom and an expand strip at the top. Intents with
 * package-prefixed actions reach onStartCommand, which creates the player on PLAY and otherwise
 * forwards commands to the existing player. The screen receiver and the notification buttons
 * (through ReceiverVideoIntent) both feed this same entry point. Dragging the minimized player
 * moves its window and reveals the targets. On release it stops everything, snaps back and opens
 * the detail screen, or opens the playing list on a tap. A foreground notification, rebuilt once
 * the thumbnail loads, mirrors the playback state.
 */
package com.zenbedex.free.youtubeplayer.playerservice;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import com.zenbedex.free.PlayingListActivityDB;
import com.zenbedex.free.R;
import com.zenbedex.free.VideoPlayerActivityDB;
import com.zenbedex.free.youtubeplayer.view.ViewWindowPlayer;

import java.io.IOException;
import java.io.InputStream;

import unnamed.PlaylistManager;
import unnamed.PrefsHelper;
import unnamed.ThumbnailCallback;
import unnamed.ThumbnailTask;
import unnamed.Logger;
import unnamed.HttpUtils;
import unnamed.BitmapUtils;
import unnamed.StringUtils;
import unnamed.PlayerManager;
import unnamed.VideoItem;

public class FloatServiceVideo extends Service {

    public static final String TAG = FloatServiceVideo.class.getSimpleName();

    /**
     * trashLayout doubles as the created flag for the trash window: showTrashView adds the window
     * only while it is null, and stopPlayback nulls it after removing the window.
     */
    private RelativeLayout trashLayout;
    private View trashView;

    /**
     * Same created-flag role as trashLayout, for the expand window.
     */
    private RelativeLayout expandLayout;
    private View expandView;

    /**
     * Bitmap shown in the notification; replaced by loadThumbnail, recycled and nulled by
     * recycleThumbnail, so readers must check both null and isRecycled.
     */
    private Bitmap thumbnail;
    private ThumbnailTask thumbnailTask;
    /**
     * Both are rebuilt by showNotification; ACTION_UPDATE_NOTIFICATION treats a null remoteViews
     * as "no notification built yet".
     */
    private RemoteViews remoteViews;
    private Notification notification;
    private WindowManager windowManager;

    /**
     * Null whenever no player is on screen; most commands in onStartCommand are ignored while it
     * is null.
     */
    private ViewWindowPlayer playerView;
    /**
     * Pixel sizes from dimension resources; rowHeight only sets the trash and expand limits.
     */
    private int playerWidth, playerHeight, rowHeight;
    private int screenHeight, screenWidth;
    /**
     * Drag thresholds set in onCreate: a minimized player whose bottom edge passes bottomLimit is
     * over the trash, and one whose top edge is above topLimit is over expand.
     */
    private int bottomLimit, topLimit;

    /**
     * One params object per overlay window; the player window switches between playerLayoutParams
     * and fullscreenLayoutParams, and the drag code changes playerLayoutParams.x and y in place.
     */
    private WindowManager.LayoutParams fullscreenLayoutParams;
    private WindowManager.LayoutParams playerLayoutParams;
    private WindowManager.LayoutParams trashLayoutParams;
    private WindowManager.LayoutParams expandLayoutParams;

    private PowerBroadcastOnOffReceiver powerReceiver;
    private PlayerManager playerManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: commands arrive through onStartCommand, so binding returns null.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // init params
        fullscreenLayoutParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        // Used while expanded: it forces landscape and covers the whole screen, and a dimAmount of
        // 1.0 fully darkens whatever lies behind the player window.
        fullscreenLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        fullscreenLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        fullscreenLayoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        fullscreenLayoutParams.dimAmount = 1.0f;

        // These sizes set the floating window and also bound the drag clamping and the trash test.
        playerWidth = getResources().getDimensionPixelOffset(R.dimen.width_player_float);
        playerHeight = getResources().getDimensionPixelOffset(R.dimen.height_player_float);
        rowHeight = getResources().getDimensionPixelOffset(R.dimen.row_height_normal);

        playerLayoutParams = new WindowManager.LayoutParams(
                playerWidth,
                playerHeight,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        playerLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // FLAG_NOT_FOCUSABLE keeps key input with the app below, and FLAG_NOT_TOUCH_MODAL lets
        // touches outside the small window reach other windows.
        playerLayoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        // Screen size is read once at creation; the clamping, the initial x and both limits depend
        // on it and are not refreshed later.
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        // init params for trash
        trashLayoutParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        // The trash and expand strips are FLAG_NOT_TOUCHABLE, so they only show feedback and never
        // take touches away from the player dragged over them.
        trashLayoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        // Trash sits at the bottom edge and expand at the top, matching isOverTrash and
        // isOverExpand.
        trashLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;

        // init layout params for expand
        expandLayoutParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        expandLayoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        expandLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        // Example: screenHeight 1920 and rowHeight 120 give bottomLimit 1800 and topLimit 120.
        bottomLimit = screenHeight - rowHeight;
        topLimit = rowHeight;

        playerManager = PlayerManager.getInstance();

        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // service.
        registerScreenReceiver();
    }

    /**
     * The null check makes repeated calls register only one receiver; any registration error is
     * printed and swallowed.
     */
    public void registerScreenReceiver() {
        try {
            if (powerReceiver == null) {
                powerReceiver = new PowerBroadcastOnOffReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                filter.addAction("com.android.systemui.recent.action.TOGGLE_RECENTS");
                registerReceiver(powerReceiver, filter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The first call builds the trash and expand strips and the player window, minimized near the
     * top right, then opens the detail screen. Later calls replay the current track in the
     * existing player and leave immersive mode.
     */
    private void showFloatPlayer() {
        try {
            if (playerView == null) {
                showTrashView();
                showExpandView();
                playerView = new ViewWindowPlayer(FloatServiceVideo.this);
                playerView.setOnWindowPlayerListener(new ViewWindowPlayer.WindowPlayerListener() {
                    @Override
                    public void onClose() {
                        // Puts the player back into its minimized small window with the system
                        // bars restored.
                        exitImmersiveMode();
                        playerView.setMinimizePlayer(true);
                        windowManager.updateViewLayout(playerView, playerLayoutParams);
                    }

                    @Override
                    public void onExpandedChanged(boolean expanded) {
                        // Immersive flags follow the expanded state, then the window is laid out
                        // with the fullscreen params.
                        if (expanded) {
                            enterImmersiveMode();
                        } else {
                            exitImmersiveMode();
                        }

                        windowManager.updateViewLayout(playerView, fullscreenLayoutParams);
                    }

                    @Override
                    public void onTouchTotalClick() {
                        openVideoDetail();
                    }

                    @Override
                    public void onReady() {
                        // Runs once the player reports ready; the thumbnail load in turn builds
                        // the notification.
                        loadThumbnail();
                    }
                });

                // set minimize player
                playerView.setMinimizePlayer(true);

                // Example: screenWidth 1080, playerWidth 480 and a margin of 32 put x at 568, so
                // the window's right edge sits one margin from the screen edge.
                playerLayoutParams.x = screenWidth - playerWidth - getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
                playerLayoutParams.y = getResources().getDimensionPixelOffset(R.dimen.pos_youtube_player);

                // The drag listener is attached before the window is added.
                setPlayerTouchListener();
                windowManager.addView(playerView, playerLayoutParams);
                // show video detail
                openVideoDetail();
            } else {
                // Restarts the existing player on whatever the manager now holds as current.
                playerView.playTrack(playerManager.getCurrent());
                exitImmersiveMode();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void enterImmersiveMode() {
        // SYSTEM_UI_FLAG_IMMERSIVE exists only from KITKAT on, so older releases skip both this
        // and the reset below.
        if (playerView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void exitImmersiveMode() {
        if (playerView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Trash and expand share the item_action layout and differ only by icon; each is added hidden
     * (alpha 0, INVISIBLE) and shown later by the drag code.
     */
    private void showTrashView() {
        if (trashLayout == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(FloatServiceVideo.this);
            trashView = layoutInflater.inflate(R.layout.item_action, null);
            trashLayout = (RelativeLayout) trashView.findViewById(R.id.layout_action);
            ImageView imgClose = (ImageView) trashView.findViewById(R.id.img_action);
            imgClose.setImageResource(R.drawable.icon_trash_action);
            windowManager.addView(trashView, trashLayoutParams);
            setTrashVisibility(false, false);
        }
    }

    private void showExpandView() {
        if (expandLayout == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(FloatServiceVideo.this);
            expandView = layoutInflater.inflate(R.layout.item_action, null);
            expandLayout = (RelativeLayout) expandView.findViewById(R.id.layout_action);
            ImageView imgExpand = (ImageView) expandView.findViewById(R.id.img_action);
            imgExpand.setImageResource(R.drawable.icon_expand_action);
            windowManager.addView(expandView, expandLayoutParams);
            setExpandVisibility(false, false);
        }
    }

    /**
     * visibility drives both alpha and visibility; zoomed picks alpha_black over alpha_album_black
     * to highlight the strip while the player is over it.
     */
    private void setTrashVisibility(boolean visibility, boolean zoomed) {
        if (trashLayout != null) {
            trashLayout.setAlpha(visibility ? 1.0f : 0f);
            trashLayout.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
            trashLayout.setBackgroundColor(getResources().getColor(zoomed ? R.color.alpha_black : R.color.alpha_album_black));
        }
    }

    private void setExpandVisibility(boolean visibility, boolean zoomed) {
        if (expandLayout != null) {
            expandLayout.setAlpha(visibility ? 1.0f : 0f);
            expandLayout.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
            expandLayout.setBackgroundColor(getResources().getColor(zoomed ? R.color.alpha_black : R.color.alpha_album_black));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every action is the package name plus a suffix, so only intents built with this app's
        // package match; an empty or unknown action does nothing.
        String action = intent.getAction();
        String packageName = getPackageName();
        if (!StringUtils.isEmpty(action)) {
            if (action.equals(packageName + ".action.PLAY")) {
                // PLAY is the only branch that creates the player; every other branch except STOP
                // needs an existing playerView.
                showFloatPlayer();
            } else if (action.equals(packageName + ".action.ACTION_TOGGLE_PLAY")) {
                if (playerView != null) {
                    playerView.togglePlayback();
                }
            } else if (action.equals(packageName + ".action.ACTION_FULL_SCREEN")) {
                if (playerView != null) {
                    playerView.maximize();
                }
            } else if (action.equals(packageName + ".action.ACTION_SHOW_DETAIL")) {
                if (playerView != null) {
                    openVideoDetail();
                }
            } else if (action.equals(packageName + ".action.ACTION_SCREEN_OFF")) {
                // Sent by the screen receiver when the display turns off: playback pauses and the
                // notification is posted.
                if (playerView != null) {
                    playerView.pause();
                    showNotification();
                }
            } else if (action.equals(packageName + ".action.ACTION_UPDATE_NOTIFICATION")) {
                if (playerView != null) {
                    // A null remoteViews means no notification exists yet, so a full build is
                    // needed; otherwise only the play button icon is refreshed.
                    if (remoteViews == null) {
                        showNotification();
                    } else {
                        updateNotificationIcon();
                    }
                }
            } else if (action.equals(packageName + ".action.STOP")) {
                stopPlayback();
            } else if (action.equals(packageName + ".action.ACTION_THUMB")) {
                if (playerView != null) {
                    // Sent when system dialogs close or recents toggles; the player handles it as
                    // a back press.
                    playerView.onBackPressed();
                }
            } else if (action.equals(packageName + ".action.ACTION_NEXT")) {
                if (playerView != null) {
                    playerView.playNext();
                }
            } else if (action.equals(packageName + ".action.ACTION_PREVIOUS")) {
                if (playerView != null) {
                    playerView.playPrevious();
                }
            } else if (action.equals(packageName + ".action.ACTION_SEEK")) {
                if (playerView != null) {
                    String value = intent.getStringExtra("value");
                    // isDigitsOnly rejects signs and decimals, so only non-negative whole numbers
                    // reach seekTo; for example "90000" seeks to 90000, while an empty or missing
                    // value is ignored.
                    if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                        long seek = Integer.parseInt(value);
                        playerView.seekTo(seek);
                    }
                }
            }
        }

        // With START_NOT_STICKY, if the process is killed the system does not recreate the service
        // unless new start intents are pending.
        return START_NOT_STICKY;
    }

    /**
     * Tears down in a fixed order: notify listeners, drop the foreground notification, cancel the
     * thumbnail load, free the bitmap, remove all three windows, reset the shared player state,
     * then stop the service. Nulling the fields lets a later PLAY rebuild everything.
     */
    public void stopPlayback() {
        sendActionBroadcast(".action.STOP");

        // Passing true also removes the notification.
        stopForeground(true);
        try {
            if (thumbnailTask != null) {
                thumbnailTask.cancel(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        recycleThumbnail();

        try {
            if (trashLayout != null) {
                // removeViewImmediate detaches the window synchronously before the field is
                // cleared.
                windowManager.removeViewImmediate(trashView);
                trashLayout = null;
            }

            if (expandLayout != null) {
                windowManager.removeViewImmediate(expandView);
                expandLayout = null;
            }

            if (playerView != null) {
                // The window is removed before onDismiss is called on the player.
                windowManager.removeViewImmediate(playerView);
                playerView.onDismiss();
                playerView = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        playerManager.reset();

        // The playlist is released only when PrefsHelper.isOnline reports false.
        if (!PrefsHelper.isOnline(FloatServiceVideo.this)) {
            PlaylistManager.getInstance().release();
        }

        stopSelf();
    }

    /**
     * Drag and tap handling for the minimized player, attached to the player's touch-overlay
     * image.
     */
    private void setPlayerTouchListener() {
        if (playerView != null) {
            ImageView imgTouchTotal = playerView.getImgTouchTotal();
            if (imgTouchTotal != null) {
                imgTouchTotal.setOnTouchListener(new View.OnTouchListener() {
                    // Per-gesture state: the window position and raw touch point at the last
                    // anchor, and whether any step went past the move threshold.
                    private int startX, startY;
                    private float downRawX, downRawY;
                    public boolean moved;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only a minimized player is dragged; returning false lets the image's own
                        // touch handling run instead.
                        if (!playerView.isMinimizePlayer() || playerManager.isReady()) {
                            return false;
                        }

                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // get item view position
                                startX = playerLayoutParams.x;
                                startY = playerLayoutParams.y;
                                // Raw coordinates are screen-relative, so they stay stable while
                                // the window under the finger moves.
                                downRawX = event.getRawX();
                                downRawY = event.getRawY();
                                moved = false;
                                break;
                            case MotionEvent.ACTION_UP:
                                // Deltas are measured from the last anchor, which the move branch
                                // resets. A drag can therefore end with a tiny delta here, which
                                // is why the moved flag is also checked.
                                float deltaX = Math.abs(event.getRawX() - downRawX);
                                float deltaY = Math.abs(event.getRawY() - downRawY);

                                Logger.debug(TAG, "==========>deltaX=" + deltaX + "==>deltaY=" + deltaY);

                                // A tap is a release within 10 px on both axes with no earlier
                                // move; it opens the playing list.
                                if (deltaX <= 10 && deltaY <= 10) {
                                    if (!moved) {
                                        openPlayingList();
                                    }
                                }

                                // Release over the trash ends playback. Otherwise the trash hides,
                                // and release over the expand strip snaps the player back to its
                                // starting spot and opens the detail screen.
                                if (isOverTrash()) {
                                    stopPlayback();
                                } else {
                                    setTrashVisibility(false, false);

                                    if (isOverExpand()) {
                                        playerLayoutParams.x = screenWidth - playerWidth - getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
                                        playerLayoutParams.y = getResources().getDimensionPixelOffset(R.dimen.pos_youtube_player);

                                        windowManager.updateViewLayout(playerView, playerLayoutParams);

                                        openVideoDetail();
                                    }
                                    setExpandVisibility(false, false);
                                }

                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Example: anchor x 200 at raw 500 and finger at raw 520 give
                                // deltaX2 20, past the threshold, so x becomes 220 before
                                // clamping.
                                float deltaX2 = event.getRawX() - downRawX;
                                float deltaY2 = event.getRawY() - downRawY;
                                // a drag of more than 15px counts as a move of the player
                                if (Math.abs(deltaX2) > 15 || Math.abs(deltaY2) > 15) {
                                    playerLayoutParams.x = startX + (int) (deltaX2);
                                    playerLayoutParams.y = startY + (int) (deltaY2);
                                    // Clamping keeps the window on screen: x within 0 to
                                    // screenWidth - playerWidth and y within 0 to screenHeight -
                                    // playerHeight. The lower bound is checked last, so it wins if
                                    // the player is larger than the screen.
                                    if (playerLayoutParams.x + playerWidth >= screenWidth) {
                                        playerLayoutParams.x = screenWidth - playerWidth;
                                    }

                                    if (playerLayoutParams.x <= 0) {
                                        playerLayoutParams.x = 0;
                                    }

                                    if (playerLayoutParams.y + playerHeight >= screenHeight) {
                                        playerLayoutParams.y = screenHeight - playerHeight;
                                    }

                                    if (playerLayoutParams.y <= 0) {
                                        playerLayoutParams.y = 0;
                                    }


                                    windowManager.updateViewLayout(playerView, playerLayoutParams);

                                    // Both strips appear during a drag and darken while the player
                                    // is over them.
                                    setTrashVisibility(true, isOverTrash());
                                    setExpandVisibility(true, isOverExpand());

                                    // Re-anchoring at the current point makes each step
                                    // incremental, so the 15 px threshold applies per step rather
                                    // than to the whole drag.
                                    startX = playerLayoutParams.x;
                                    startY = playerLayoutParams.y;
                                    downRawX = event.getRawX();
                                    downRawY = event.getRawY();

                                    moved = true;
                                }
                                break;
                            default:
                                // Other events, such as cancel, are not consumed.
                                return false;
                        }

                        return true;
                    }
                });
            }
        }
    }

    /**
     * open video detail
     */
    private void openVideoDetail() {
        // Listeners are told first, then the detail activity starts. FLAG_ACTIVITY_NEW_TASK is
        // required to start an activity from a service context, and CLEAR_TOP clears activities
        // above an existing instance.
        sendActionBroadcast(".action.ACTION_GO_TO_DETAIL");
        Intent intent = new Intent(this, VideoPlayerActivityDB.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void openPlayingList() {
        // Sends the same detail broadcast plus a finish request before launching the playing list.
        sendActionBroadcast(".action.ACTION_GO_TO_DETAIL");
        sendActionBroadcast(".action.ACTION_FINISH_ACTIVITY");
        Intent intent = new Intent(this, PlayingListActivityDB.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private boolean isOverTrash() {
        // Example: with bottomLimit 1800 and playerHeight 300, y 1550 puts the bottom edge at
        // 1850, which is over the trash; y 1400 is not.
        return playerView != null && playerView.isMinimizePlayer() && playerLayoutParams.y + playerHeight > bottomLimit;
    }

    private boolean isOverExpand() {
        // True when the top edge is above topLimit, for example y 80 with topLimit 120.
        return playerView != null && playerView.isMinimizePlayer() && playerLayoutParams.y < topLimit;
    }

    /**
     * Frees the bitmap's pixels and nulls the field, so showNotification falls back to the default
     * icon until a new thumbnail loads.
     */
    private void recycleThumbnail() {
        try {
            if (thumbnail != null) {
                thumbnail.recycle();
                thumbnail = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Mirrors registerScreenReceiver; any unregister error is printed and swallowed.
            if (powerReceiver != null) {
                unregisterReceiver(powerReceiver);
                powerReceiver = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inner receiver mapping system events to this service's actions. Screen off pauses playback
     * and shows the notification, while closing system dialogs and toggling recents both become
     * ACTION_THUMB. Screen on is forwarded too, but onStartCommand has no branch for it.
     */
    public class PowerBroadcastOnOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    String action = intent.getAction();
                    if (!StringUtils.isEmpty(action)) {
                        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                            sendServiceAction(context, ".action.ACTION_SCREEN_OFF");
                        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                            sendServiceAction(context, ".action.ACTION_SCREEN_ON");
                        } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                            sendServiceAction(context, ".action.ACTION_THUMB");
                        } else if (action.equals("com.android.systemui.recent.action.TOGGLE_RECENTS")) {
                            sendServiceAction(context, ".action.ACTION_THUMB");
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        public void sendServiceAction(Context context, String action) {
            try {
                // Actions are forwarded only while the shared player manager has tracks, and they
                // reach the service through a fresh start intent rather than a direct call.
                if (PlayerManager.getInstance().hasTracks()) {
                    Intent intent = new Intent(context, FloatServiceVideo.class);
                    intent.setAction(context.getPackageName() + action);
                    context.startService(intent);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void loadThumbnail() {
        // The old bitmap is freed first, so the onStart notification shows the default icon until
        // the new one is decoded.
        recycleThumbnail();
        final VideoItem video = playerManager.getCurrent();
        if (video != null) {
            thumbnailTask = new ThumbnailTask(new ThumbnailCallback() {
                @Override
                public void onStart() {
                    showNotification();
                }

                @Override
                public void doInBackground() {
                    String url = video.getThumbnailUrl();
                    // Only URLs beginning with http, which includes https, are fetched. Any other
                    // URL, a null stream or a failed fetch uses the bundled default image.
                    if (!StringUtils.isEmpty(url) && url.startsWith("http")) {
                        InputStream inputStream = null;
                        try {
                            inputStream = HttpUtils.getInputStream(url);
                            if (inputStream != null) {
                                // Decoded toward a 100 by 100 target to keep the notification
                                // bitmap small.
                                thumbnail = BitmapUtils.decodeSampledBitmap(inputStream, 100, 100);
                            } else {
                                thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.icon_rect_music_default);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.icon_rect_music_default);
                        } finally {
                            // Once opened, the stream is closed on every path.
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.icon_rect_music_default);
                    }
                }

                @Override
                public void onFinish() {
                    // Rebuilds the notification so it shows the decoded thumbnail.
                    showNotification();
                }
            });
            thumbnailTask.execute();
        }
    }

    /**
     * Refreshes only the play button icon on the existing RemoteViews and reposts under id 1,
     * replacing the current notification; does nothing before showNotification has run.
     */
    private void updateNotificationIcon() {
        try {
            if (remoteViews != null && notification != null) {
                boolean isPlaying = playerManager.isPlaying();
                remoteViews.setImageViewResource(R.id.btn_play, isPlaying ? R.drawable.icon_pause_white_36dp : R.drawable.icon_play_arrow_white_36dp);
                startForeground(1, notification);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a fresh foreground notification for the current video on each call, replacing the one
     * with id 1; nothing is shown when there is no current video.
     */
    private void showNotification() {
        try {
            final VideoItem video = playerManager.getCurrent();
            if (video != null) {
                // Every notification click goes as a broadcast to ReceiverVideoIntent, which
                // starts this service with the matching action.
                Intent showDetailIntent = new Intent(FloatServiceVideo.this, ReceiverVideoIntent.class);
                showDetailIntent.setAction(getPackageName() + ".action.ACTION_SHOW_DETAIL");
                PendingIntent detailPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, showDetailIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                String title = video.getTitle();
                notification = new Notification(R.drawable.icon_stat_onesignal_default, title, System.currentTimeMillis());
                remoteViews = new RemoteViews(getPackageName(), R.layout.item_small_notification_music);
                // The title is parsed as HTML so that entities in it render as text.
                remoteViews.setTextViewText(R.id.tv_song, Html.fromHtml(title));
                try {
                    if (thumbnail != null && !thumbnail.isRecycled()) {
                        remoteViews.setImageViewBitmap(R.id.img_play, thumbnail);
                    } else {
                        remoteViews.setImageViewResource(R.id.img_play, R.drawable.icon_rect_music_default);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    remoteViews.setImageViewResource(R.id.img_play, R.drawable.icon_rect_music_default);
                }

                Intent intentStop = new Intent(FloatServiceVideo.this, ReceiverVideoIntent.class);
                intentStop.setAction(getPackageName() + ".action.STOP");
                // Stop, next and toggle share request code 100 but differ by action, so each gets
                // its own PendingIntent.
                PendingIntent pendingIntentStop = PendingIntent.getBroadcast(FloatServiceVideo.this, 100, intentStop, 0);
                remoteViews.setOnClickPendingIntent(R.id.btn_stop, pendingIntentStop);

                Intent intentNext = new Intent(FloatServiceVideo.this, ReceiverVideoIntent.class);
                intentNext.setAction(getPackageName() + ".action.ACTION_NEXT");
                PendingIntent pendingIntentNext = PendingIntent.getBroadcast(FloatServiceVideo.this, 100, intentNext, 0);
                remoteViews.setOnClickPendingIntent(R.id.btn_next, pendingIntentNext);

                Intent intentToggle = new Intent(FloatServiceVideo.this, ReceiverVideoIntent.class);
                intentToggle.setAction(getPackageName() + ".action.ACTION_TOGGLE_PLAY");
                PendingIntent pendingIntentToggle = PendingIntent.getBroadcast(FloatServiceVideo.this, 100, intentToggle, 0);
                remoteViews.setOnClickPendingIntent(R.id.btn_play, pendingIntentToggle);

                boolean isPlaying = playerManager.isPlaying();
                remoteViews.setImageViewResource(R.id.btn_play, isPlaying ? R.drawable.icon_pause_white_36dp : R.drawable.icon_play_arrow_white_36dp);

                // The custom layout replaces the default view, and tapping the body opens the
                // detail screen. FLAG_NO_CLEAR keeps the user from clearing the notification.
                notification.contentView = remoteViews;
                notification.contentIntent = detailPendingIntent;
                notification.flags |= Notification.FLAG_NO_CLEAR;
                startForeground(1, notification);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * send action broadcast to home screen
     *
     * @param action
     */
    private void sendActionBroadcast(String action) {
        // All player events share one broadcast action; the specific event travels as a
        // package-prefixed string in the "action" extra.
        Intent intent = new Intent();
        intent.setAction(getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
        intent.putExtra("action", getPackageName() + action);
        sendBroadcast(intent);
    }
}
