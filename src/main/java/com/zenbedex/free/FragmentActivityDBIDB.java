package com.zenbedex.free;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cocosw.bottomsheet.BottomSheet;
import com.zenbedex.free.abtractclass.fragment.FragmentDBIDB;
import com.zenbedex.free.youtubeplayer.playerservice.FloatServiceVideo;

import java.util.ArrayList;

import hotchemi.android.rate.AppRate;
import unnamed.ActionListener;
import unnamed.AppExecutors;
import unnamed.Callback;
import unnamed.NetworkUtils;
import unnamed.Playlist;
import unnamed.PlaylistManager;
import unnamed.PlayerManager;
import unnamed.PrefsHelper;
import unnamed.StringUtils;
import unnamed.VideoItem;

/**
 * Base of every screen: the shared managers and typefaces, the action bar, dialogs, the song
 * options, the detail fragment stack, the player service commands and the player broadcasts.
 */
public class FragmentActivityDBIDB extends AppCompatActivity {
    public static final String TAG = FragmentActivityDBIDB.class.getSimpleName();

    /**
     * Screens that implement this hear every connectivity change while they live.
     */
    public interface ConnectivityListener {
        void onConnectivityChanged(boolean connected);
    }

    // Item ids of the song options sheet.
    private static final int MENU_PLAY = 1;
    private static final int MENU_PLAY_NEXT = 2;
    private static final int MENU_ADD_QUEUE = 3;
    private static final int MENU_ADD_PLAYLIST = 4;
    private static final int MENU_ADD_FAVORITE = 5;
    private static final int MENU_REMOVE_FAVORITE = 6;
    private static final int MENU_REMOVE_FROM_PLAYLIST = 7;

    /**
     * The rate prompt comes from this many openings of the app on.
     */
    private static final int RATE_OPEN_COUNT = 3;

    public PlaylistManager playlistManager = PlaylistManager.getInstance();
    public PlayerManager playerManager = PlayerManager.getInstance();

    public Typeface robotoRegular;
    public Typeface robotoBold;

    /**
     * True while the screen is in front. A screen clears it itself before it opens another one or
     * closes.
     */
    protected boolean screenVisible;
    /**
     * True from onCreate until onDestroy.
     */
    protected boolean isActive;
    /**
     * The detail fragment stack, front first. Null until createFragmentList.
     */
    protected ArrayList<Fragment> fragments;
    protected SearchView searchView;

    private final Handler uiHandler = new Handler();
    private MaterialDialog dialog;
    private BroadcastReceiver playerReceiver;
    private BroadcastReceiver connectivityReceiver;
    private boolean confirmExitOnBack;
    private boolean exitPending;
    /**
     * Set while a received playlist broadcast is answered, so the answer sends no broadcast of its
     * own and two screens cannot keep answering each other.
     */
    private boolean answeringBroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        robotoRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        robotoBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        screenVisible = true;
        isActive = true;
        if (this instanceof ConnectivityListener) {
            connectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ((ConnectivityListener) FragmentActivityDBIDB.this).onConnectivityChanged(NetworkUtils.isConnected(context));
                }
            };
            registerAppReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenVisible = true;
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        uiHandler.removeCallbacksAndMessages(null);
        dismissDialog(this);
        if (playerReceiver != null) {
            unregisterReceiver(playerReceiver);
            playerReceiver = null;
        }
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * From Android 13 on, a receiver of the app's own broadcasts must say it is not exported.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Action bar, status bar, toasts and lists

    public void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void setActionBarTitleFromResource(int titleId) {
        getSupportActionBar().setTitle(titleId);
    }

    /**
     * 0 makes the bar transparent, so the app bar layout's own colour shows through.
     */
    public void setActionBarColor(int color) {
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
    }

    public void removeActionBarElevation() {
        getSupportActionBar().setElevation(0);
    }

    public void setTranslucentStatus(boolean translucent) {
        if (translucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastFromResource(int messageId) {
        showToast(getString(messageId));
    }

    /**
     * A vertical list. A null divider draws none.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Drawable divider) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (divider != null) {
            DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(divider);
            recyclerView.addItemDecoration(decoration);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Search view

    /**
     * Opening the view gives onAction, typing onActionWith, submitting onDismissWith and closing
     * onDismiss.
     */
    public void setupSearchView(Menu menu, int itemId, ActionListener listener) {
        MenuItem item = menu.findItem(itemId);
        searchView = (SearchView) item.getActionView();
        searchView.setOnSearchClickListener(ViewClickListener.create(listener));
        searchView.setOnQueryTextListener(new SearchAdapter(searchView, listener));
        searchView.setOnCloseListener(SearchCloseListener.create(listener));
    }

    static void onSearchClicked(ActionListener host, View view) {
        host.onAction();
    }

    // Returning false lets the search view collapse as usual.
    static boolean onSearchClosed(ActionListener host) {
        host.onDismiss();
        return false;
    }

    /**
     * Empties the query and collapses the view.
     */
    public void clearSearch() {
        if (searchView != null) {
            searchView.setQuery("", false);
            searchView.clearFocus();
            searchView.setIconified(true);
        }
    }

    /**
     * The search view's text listener. Typed text reaches onActionWith once typing pauses, so a
     * burst of keys asks for suggestions once; a submit cancels the pending text.
     */
    public static class SearchAdapter implements SearchView.OnQueryTextListener {
        private final Handler handler = new Handler();
        private final SearchView searchView;
        private final ActionListener listener;
        private Runnable pending;
        private String text;

        SearchAdapter(SearchView searchView, ActionListener listener) {
            this.searchView = searchView;
            this.listener = listener;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            text = newText;
            handler.removeCallbacks(pending);
            pending = SettingsRunnable.create(this);
            handler.postDelayed(pending, 300);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            handler.removeCallbacks(pending);
            searchView.clearFocus();
            listener.onDismissWith(query);
            return true;
        }

        static void deliverPendingText(SearchAdapter adapter) {
            adapter.listener.onActionWith(adapter.text);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Detail fragment stack

    public void createFragmentList() {
        fragments = new ArrayList<>();
    }

    /**
     * Adds the fragment over the one with fallbackId, which is hidden until the new one is popped.
     * An id of 0 has no fallback.
     */
    public void showFragmentWithId(String tag, int containerId, String className, int fallbackId, Bundle args) {
        args.putInt("id_fragment", fallbackId);
        showFragment(tag, containerId, className, getSupportFragmentManager().findFragmentById(fallbackId), args);
    }

    /**
     * As showFragmentWithId, with the fallback found by its tag.
     */
    public void showFragmentWithName(String tag, int containerId, String className, String fallbackTag, Bundle args) {
        args.putString("name_fragment", fallbackTag);
        showFragment(tag, containerId, className, getSupportFragmentManager().findFragmentByTag(fallbackTag), args);
    }

    private void showFragment(String tag, int containerId, String className, Fragment fallback, Bundle args) {
        Fragment fragment = Fragment.instantiate(this, className, args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(containerId, fragment, tag);
        if (fallback != null) {
            transaction.hide(fallback);
        }
        transaction.commit();
        fragments.add(0, fragment);
    }

    /**
     * The tag of the fragment in front, or null with an empty stack.
     */
    public String getFirstFragmentTag() {
        if (fragments != null && fragments.size() > 0) {
            return fragments.get(0).getTag();
        }
        return null;
    }

    /**
     * Removes the fragment in front and shows its fallback. Returns false when there was none.
     */
    public boolean popFragment(Callback callback) {
        if (fragments == null || fragments.size() == 0) {
            return false;
        }
        ((FragmentDBIDB) fragments.remove(0)).restoreFragment(this);
        // Screens reuse one tag for nested fragments, and then restoreFragment's lookup by tag
        // finds the removed fragment itself, so the one now in front is shown here too.
        if (fragments.size() > 0) {
            getSupportFragmentManager().beginTransaction().show(fragments.get(0)).commit();
        }
        if (callback != null) {
            callback.call();
        }
        return true;
    }

    // ---------------------------------------------------------------------------------------------
    // Dialogs

    public void showMessageDialog(int titleId, String message) {
        new MaterialDialog.Builder(this)
                .title(titleId)
                .content(message)
                .positiveText(R.string.title_ok)
                .typeface(robotoBold, robotoRegular)
                .show();
    }

    /**
     * Cancel only closes the dialog.
     */
    public void showConfirmDialog(int titleId, String message, int positiveId, int negativeId, Callback positive) {
        showConfirmDialogWithCallbacks(titleId, message, positiveId, negativeId, positive, ActivityDismissCallback.create(this));
    }

    public void showConfirmDialogWithCallbacks(int titleId, String message, int positiveId, int negativeId, Callback positive, Callback negative) {
        createMaterialDialog(-1, titleId, positiveId, negativeId, message, positive, negative).show();
    }

    /**
     * Builds, without showing, a dialog that only its buttons close. An icon of -1 shows none. The
     * screen keeps it, so it is dismissed when the screen goes.
     */
    public MaterialDialog createMaterialDialog(int iconId, int titleId, int positiveId, int negativeId, String message,
                                               Callback positive, Callback negative) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title(titleId)
                .content(message)
                .positiveText(positiveId)
                .negativeText(negativeId)
                .typeface(robotoBold, robotoRegular)
                .cancelable(false)
                .keyListener(DialogKeyListener.getInstance())
                .onPositive((materialDialog, which) -> {
                    if (positive != null) {
                        positive.call();
                    }
                })
                .onNegative((materialDialog, which) -> {
                    if (negative != null) {
                        negative.call();
                    }
                });
        if (iconId != -1) {
            builder.iconRes(iconId);
        }
        dialog = builder.build();
        return dialog;
    }

    static void dismissDialog(FragmentActivityDBIDB activity) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
            activity.dialog = null;
        }
    }

    // The search key would close a dialog that is not cancelable, so it is swallowed.
    static boolean onKeyDown(DialogInterface dialog, int code, KeyEvent event) {
        return code == KeyEvent.KEYCODE_SEARCH;
    }

    /**
     * Names a new playlist, or renames the given one. The keyboard's done key submits the name.
     * callback runs once the playlist is made or renamed.
     */
    public void showPlaylistDialog(boolean rename, Playlist playlist, Callback callback) {
        EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setTypeface(robotoRegular);
        if (rename && playlist != null) {
            input.setText(playlist.getName());
        }
        MaterialDialog nameDialog = new MaterialDialog.Builder(this)
                .title(rename ? R.string.title_rename_playlist : R.string.title_add_playlist)
                .customView(input, false)
                .negativeText(R.string.title_cancel)
                .typeface(robotoBold, robotoRegular)
                .build();
        input.setOnEditorActionListener(EditorActionListener.create(this, input, rename, playlist, callback, nameDialog));
        nameDialog.show();
    }

    /**
     * An empty name or one that a playlist already has is refused with a message, and the dialog
     * stays open.
     */
    static boolean submitPlaylistName(FragmentActivityDBIDB activity, EditText input, boolean rename, Playlist playlist,
                               Callback callback, MaterialDialog dialog, TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        String name = input.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            activity.showToastFromResource(R.string.info_playlist_name_empty);
        } else if (activity.playlistManager.containsPlaylist(name)) {
            activity.showToastFromResource(R.string.info_playlist_exists);
        } else {
            if (rename) {
                activity.playlistManager.renamePlaylist(playlist, name);
            } else {
                activity.playlistManager.addPlaylist(new Playlist(System.currentTimeMillis(), name));
            }
            dialog.dismiss();
            if (callback != null) {
                callback.call();
            }
        }
        return true;
    }

    /**
     * Lists the user's playlists, then a row for a new one.
     */
    private void showAddToPlaylistDialog(VideoItem track, Callback callback) {
        ArrayList<Playlist> playlists = playlistManager.getPlaylists();
        if (playlists == null) {
            playlists = new ArrayList<>();
        }
        ArrayList<String> names = new ArrayList<>();
        for (Playlist playlist : playlists) {
            names.add(playlist.getName());
        }
        names.add(getString(R.string.title_add_playlist));
        new MaterialDialog.Builder(this)
                .title(R.string.title_playlists)
                .items(names)
                .typeface(robotoBold, robotoRegular)
                .itemsCallback(DialogItemSelectListener.create(this, playlists, track, callback))
                .show();
    }

    // The last row asks for a new playlist first. It is added to the end of the same list, so the
    // row's position then points at it.
    static void onPlaylistChosen(FragmentActivityDBIDB activity, ArrayList playlists, VideoItem track, Callback callback,
                            MaterialDialog dialog, View itemView, int position, CharSequence text) {
        if (position < playlists.size()) {
            fetchSong(activity, track, playlists, position, callback);
        } else {
            activity.showPlaylistDialog(false, null, ActivityFetchCallback.create(activity, track, playlists, position, callback));
        }
    }

    /**
     * Puts the track into the playlist at index, if the list has one there. callback runs when the
     * track is added, not when the playlist already holds it.
     */
    static void fetchSong(FragmentActivityDBIDB activity, VideoItem track, ArrayList playlists, int index, Callback callback) {
        if (index < playlists.size()) {
            activity.playlistManager.addTrackToPlaylist(track, (Playlist) playlists.get(index), null, callback);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Song options

    public void showSongOptions(View anchor, VideoItem track) {
        loadSongAsync(anchor, track, null);
    }

    /**
     * The options sheet for a track. With a playlist it also offers removing the track from it.
     * The sheet comes up from the bottom, so the anchor is not needed for placing it.
     */
    public void loadSongAsync(View anchor, VideoItem track, Playlist playlist) {
        AppExecutors.getInstance().getExecutor().execute(TrackActionRunnable.create(this, track, playlist));
    }

    // Runs on the executor: the favorites are searched off the UI thread.
    static void loadSongOptions(FragmentActivityDBIDB activity, VideoItem track, Playlist playlist) {
        boolean favorite = activity.playlistManager.isFavorite(track.getVideoId());
        boolean upNext = activity.playerManager.isUpNext(track.getVideoId());
        activity.runOnUiThread(ActivitySongOptionsRunnable.create(activity, favorite, upNext, playlist, track));
    }

    // Play next is left out for the playing track and the one after it.
    static void showSongOptionsSheet(FragmentActivityDBIDB activity, boolean favorite, boolean upNext, Playlist playlist, VideoItem track) {
        if (!activity.isActive) {
            return;
        }
        BottomSheet.Builder builder = new BottomSheet.Builder(activity, R.style.BottomSheet_StyleDialog);
        builder.title(track.getTitle());
        builder.sheet(MENU_PLAY, R.string.title_play);
        if (!upNext) {
            builder.sheet(MENU_PLAY_NEXT, R.string.title_play_next);
        }
        builder.sheet(MENU_ADD_QUEUE, R.string.title_add_queue);
        builder.sheet(MENU_ADD_PLAYLIST, R.string.title_add_to_playlist);
        if (favorite) {
            builder.sheet(MENU_REMOVE_FAVORITE, R.string.title_remove_favorite);
        } else {
            builder.sheet(MENU_ADD_FAVORITE, R.string.title_add_favorite);
        }
        if (playlist != null) {
            builder.sheet(MENU_REMOVE_FROM_PLAYLIST, R.string.title_remove_from_playlist);
        }
        builder.listener(ActivitySongOptionClickListener.create(activity, track, playlist));
        builder.show();
    }

    /**
     * Choices that start the player or open a dialog wait until the sheet has closed. Favorites
     * and the playlist removal are written on the executor.
     */
    static boolean onSongOptionSelected(FragmentActivityDBIDB activity, VideoItem track, Playlist playlist, MenuItem item) {
        switch (item.getItemId()) {
            case MENU_PLAY:
                activity.uiHandler.post(ActivityPlaySongRunnable.create(activity, track, true));
                break;
            case MENU_PLAY_NEXT:
            case MENU_ADD_QUEUE:
                activity.uiHandler.post(ActivityQueueRunnable.create(activity, item.getItemId() == MENU_PLAY_NEXT, track,
                        !activity.playerManager.hasTracks()));
                break;
            case MENU_ADD_PLAYLIST:
                activity.uiHandler.post(ActivityAddToPlaylistRunnable.create(activity, track));
                break;
            case MENU_ADD_FAVORITE:
                activity.playlistManager.addTrack(1, track,
                        ActivityUpdateCallback.create(activity, track, ActivityReloadCallback.create(activity)));
                break;
            case MENU_REMOVE_FAVORITE:
                activity.playlistManager.removeFavorite(track,
                        ActivityUpdateCallback.create(activity, track, ActivityReloadCallback.create(activity)));
                break;
            case MENU_REMOVE_FROM_PLAYLIST:
                activity.playlistManager.removeTrackFromPlaylistAsync(track, playlist, ActivityReloadCallback.create(activity));
                break;
            default:
                break;
        }
        return true;
    }

    // With an idle player the queued track starts at once; otherwise a message tells it was queued.
    static void queueTrack(FragmentActivityDBIDB activity, boolean next, VideoItem track, boolean idle) {
        boolean added = next ? activity.playerManager.insertNext(track) : activity.playerManager.appendTrack(track);
        if (idle) {
            activity.playSong(track, false);
        } else if (added) {
            activity.showToastFromResource(R.string.info_added_queue);
        }
    }

    static void openAddToPlaylistDialog(FragmentActivityDBIDB activity, VideoItem track) {
        activity.showAddToPlaylistDialog(track, ActivityReloadCallback.create(activity));
    }

    /**
     * Runs on the executor once the favorites are written. The mark follows on the track and on
     * its copy in the player's queue, then the screen learns of it on the UI thread.
     */
    static void updateFavoriteIndex(FragmentActivityDBIDB activity, VideoItem track, Callback callback) {
        boolean marked = activity.playlistManager.isFavorite(track.getVideoId());
        track.setMarked(marked);
        activity.playlistManager.setFavoriteFlag(activity.playerManager.getTracks(), track.getVideoId(), marked);
        activity.runOnUiThread(marked ? ActivityFavoriteAddedRunnable.create(activity, track) : ActivityFavoriteRemovedRunnable.create(activity, track));
        if (callback != null) {
            callback.call();
        }
    }

    // This screen follows the mark without broadcasting it, whichever screen it is, and the one
    // broadcast below tells the others.
    static void onFavoriteAdded(FragmentActivityDBIDB activity, VideoItem track) {
        activity.searchFragments(track.getVideoId(), true, false);
        activity.notifyFavoriteChanged(track.getVideoId(), 7);
        activity.showToastFromResource(R.string.info_added_favorite);
    }

    static void onFavoriteRemoved(FragmentActivityDBIDB activity, VideoItem track) {
        activity.searchFragments(track.getVideoId(), false, false);
        activity.notifyFavoriteChanged(track.getVideoId(), 8);
        activity.showToastFromResource(R.string.info_removed_favorite);
    }

    // Playlist writes call back on the executor, so the reload is moved to the UI thread.
    static void reloadCurrentFragment(FragmentActivityDBIDB activity) {
        activity.runOnUiThread(ReloadRunnable.create(activity));
    }

    static void onPlaylistsChanged(FragmentActivityDBIDB activity) {
        activity.showPage(9);
    }

    /**
     * 9 means the playlists changed: the stacked fragments redraw their lists. Screens add their
     * own pages.
     */
    public void showPage(int page) {
        if (page == 9 && fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof FragmentDBIDB) {
                    ((FragmentDBIDB) fragment).onAdapterUpdated();
                }
            }
        }
    }

    /**
     * A favorite mark changed: the stacked fragments follow it. verify is for the screens, which
     * broadcast the change when it is set.
     */
    public void searchFragments(String videoId, boolean favorite, boolean verify) {
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof FragmentDBIDB) {
                    ((FragmentDBIDB) fragment).onDataChanged(videoId, favorite);
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Playback

    /**
     * Plays track with the list as the player's queue.
     */
    public void playSongList(VideoItem track, ArrayList<VideoItem> tracks) {
        AppExecutors.getInstance().getExecutor().execute(ListTrackRunnable.create(this, tracks, track));
    }

    // Runs on the executor. The queue is a copy taken under the list's lock, since a screen may be
    // adding a page to it; the player then owns its queue.
    static void copyQueueAndPlay(FragmentActivityDBIDB activity, ArrayList list, VideoItem track) {
        ArrayList<VideoItem> queue;
        synchronized (list) {
            queue = new ArrayList<VideoItem>(list);
        }
        activity.runOnUiThread(PlaylistRunnable.create(activity, track, queue, queue.indexOf(track)));
    }

    // A track missing from the list is put into the queue to play next.
    static void setQueueAndPlay(FragmentActivityDBIDB activity, VideoItem track, ArrayList playlist, int index) {
        activity.playerManager.setTracks(playlist);
        activity.playSong(track, index < 0);
    }

    /**
     * Selects the track in the player's queue, after putting it there to play next when insert is
     * set. It goes into the history (list 10) and the player service is told to play it.
     */
    public void playSong(VideoItem track, boolean insert) {
        if (insert) {
            playerManager.insertNext(track);
        }
        if (playerManager.selectTrack(track)) {
            playlistManager.addTrack(10, track, ActivityHistoryCallback.create(this));
            showInterstitialAd(ActivityLoadCallback.create(this));
        }
    }

    // The history is written: on the UI thread every open screen is told its lists changed.
    static void onHistoryWritten(FragmentActivityDBIDB activity) {
        activity.runOnUiThread(ActivityPlaylistBroadcastRunnable.create(activity));
    }

    static void broadcastPlaylistChanged(FragmentActivityDBIDB activity) {
        activity.broadcastPlayerAction(".action.ACTION_PLAYLIST");
    }

    // An interstitial's close may come on another thread, so the player is started from the UI
    // thread.
    static void asyncLoad(FragmentActivityDBIDB activity) {
        activity.runOnUiThread(ActivityStartupRunnable.create(activity));
    }

    // The floating player opens the player screen itself.
    static void asyncStartupLoad(FragmentActivityDBIDB activity) {
        activity.sendPlayerAction(".action.PLAY");
    }

    public void sendPlayerAction(String action) {
        sendPlayerCommand(action, null);
    }

    /**
     * Starts the player service with the package-prefixed action. A value goes in the "value"
     * extra, as ACTION_SEEK reads it.
     */
    public void sendPlayerCommand(String action, String value) {
        Intent intent = new Intent(this, FloatServiceVideo.class);
        intent.setAction(getPackageName() + action);
        if (value != null) {
            intent.putExtra("value", value);
        }
        startService(intent);
    }

    // ---------------------------------------------------------------------------------------------
    // Player broadcasts

    /**
     * Listens for the player's broadcasts until the screen is destroyed.
     */
    public void registerPlayerReceiver() {
        if (playerReceiver == null) {
            playerReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getStringExtra("action");
                    if (!StringUtils.isEmpty(action)) {
                        VideoItem current = playerManager.getCurrent();
                        onPlaybackEvent(intent.getStringExtra("bonus_data"), action,
                                current != null ? current.getVideoId() : null, intent.getIntExtra("value", -1));
                    }
                }
            };
            registerAppReceiver(playerReceiver, new IntentFilter(getPackageName() + ".action.ACTION_BROADCAST_PLAYER"));
        }
    }

    /**
     * data is the broadcast's "bonus_data" (the video id of a favorite change), action the
     * package-prefixed event, videoId the track the player holds now and value the int extra (7
     * marks a favorite, 8 clears it). The base handles what every screen shares.
     */
    public void onPlaybackEvent(String data, String action, String videoId, int value) {
        String packageName = getPackageName();
        if (action.equalsIgnoreCase(packageName + ".action.ACTION_LOADING")) {
            onLoadingStarted();
        } else if (action.equalsIgnoreCase(packageName + ".action.ACTION_HIDE_ADS")) {
            hideAdLayout();
        } else if (action.equalsIgnoreCase(packageName + ".action.STOP")) {
            showAdLayout();
        } else if (action.equalsIgnoreCase(packageName + ".action.ACTION_PLAYLIST")) {
            answeringBroadcast = true;
            try {
                showPage(9);
            } finally {
                answeringBroadcast = false;
            }
        }
    }

    /**
     * A track starts loading: the ads make way for the player.
     */
    public void onLoadingStarted() {
        hideAdLayout();
    }

    public void broadcastPlayerAction(String action) {
        sendPlayerBroadcast(action, null, -1);
    }

    /**
     * Tells every open screen that a track's favorite mark changed: 7 marked, 8 cleared.
     */
    public void notifyFavoriteChanged(String videoId, int value) {
        sendPlayerBroadcast(".action.ACTION_FAVORITE", videoId, value);
    }

    private void sendPlayerBroadcast(String action, String data, int value) {
        if (answeringBroadcast) {
            return;
        }
        Intent intent = new Intent(getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
        intent.putExtra("action", getPackageName() + action);
        if (data != null) {
            intent.putExtra("bonus_data", data);
        }
        intent.putExtra("value", value);
        sendBroadcast(intent);
    }

    // ---------------------------------------------------------------------------------------------
    // Back key, exit and rating

    /**
     * With confirm set, back asks for a second press within two seconds before the screen exits.
     */
    public void setConfirmExitOnBack(boolean confirm) {
        confirmExitOnBack = confirm;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && confirmExitOnBack) {
            if (exitPending) {
                // The screen closes once this key event is done.
                uiHandler.post(ActivityFinishRunnable.create(this));
            } else {
                exitPending = true;
                showToastFromResource(R.string.info_press_back_exit);
                uiHandler.postDelayed(ActivityExitResetRunnable.create(this), 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    static void clearExitPending(FragmentActivityDBIDB activity) {
        activity.exitPending = false;
    }

    static void finishScreen(FragmentActivityDBIDB activity) {
        activity.cleanupBeforeExit();
        activity.screenVisible = false;
        activity.finish();
    }

    /**
     * The app's screens are closing. The player service frees the playlist manager when playback
     * stops once this is marked.
     */
    public void cleanupBeforeExit() {
        PrefsHelper.setOnline(this, false);
    }

    /**
     * Asks for a rating from the RATE_OPEN_COUNT-th opening on, until the user rated or refused.
     * The prompt waits for the interstitial, so the two never cover each other.
     */
    public void showRateDialog() {
        if (!PrefsHelper.isRateApp(this) && PrefsHelper.getOpenAppCount(this) >= RATE_OPEN_COUNT) {
            showInterstitialAd(ActivityRefreshCallback.create(this));
        }
    }

    // Only a screen still in front shows the prompt.
    static void refreshRating(FragmentActivityDBIDB activity) {
        if (activity.screenVisible) {
            AppRate.with(activity).setOnClickButtonListener(ActivityRateClickListener.create(activity));
            AppRate.with(activity).showRateDialog(activity);
        }
    }

    // Rating and refusing end the prompts; later starts the open count over.
    static void onRateButtonClicked(FragmentActivityDBIDB activity, int which) {
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            PrefsHelper.setOpenAppCount(activity, 0);
        } else {
            PrefsHelper.setRateApp(activity, true);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Ads. No ad network is used: nothing is fetched or shown, and a follow-up still runs.

    /**
     * The ad places are shown only while online with nothing playing, as
     * FragmentDBIDB.updateBanner decides for the fragments.
     */
    public void loadBannerAd() {
        if (NetworkUtils.isConnected(this) && !playerManager.hasTracks()) {
            showAdLayout();
        } else {
            hideAdLayout();
        }
    }

    public void showInterstitialAd(Callback callback) {
        if (callback != null) {
            callback.call();
        }
    }

    public void showInterstitialAd(Activity activity) {
        // There is no interstitial to show over the activity.
    }

    /**
     * Hooks for the screens' own banner places; the base screen has none.
     */
    public void showAdLayout() {
    }

    public void hideAdLayout() {
    }

    public void showFragmentAds(ArrayList<Fragment> list) {
        if (list != null) {
            for (Fragment fragment : list) {
                if (fragment instanceof FragmentDBIDB) {
                    ((FragmentDBIDB) fragment).updateBanner(this);
                }
            }
        }
    }

    public void hideFragmentAds(ArrayList<Fragment> list) {
        if (list != null) {
            for (Fragment fragment : list) {
                if (fragment instanceof FragmentDBIDB) {
                    ((FragmentDBIDB) fragment).hideBanner();
                }
            }
        }
    }
}
