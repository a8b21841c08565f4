/*
 * Shows a list of video tracks chosen by the intent's "type" extra: favorites, recently added, the
 * current playlist, or a remote category. The header is built from the first track's thumbnail and
 * collapses as the page scrolls. onCreate wires the views and calls loadTracks, which runs
 * getTracks and the favorite-flag update on a background executor and hands the list to
 * setupAdapter on the UI thread. setupAdapter then refreshes the layout, header and count. For
 * type 16 the list comes from the YouTube playlistItems call in pages of 20, and nextPageToken,
 * shared by getTracks and fetchRemoteTracks, drives further pages when the scroll view reaches its
 * bottom. Favorite changes from rows or playback broadcasts go through searchFragments, which
 * edits tracks and refreshes the UI.
 */
package com.zenbedex.free;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbedex.free.behavior.DisableAppBarLayoutBehavior;
import com.zenbedex.free.view.CircularProgressBar;
import com.zenbedex.free.view.RecyclerViewDB;

import java.util.ArrayList;

import unnamed.AppExecutors;
import unnamed.HeaderImageCallback;
import unnamed.ImageLoader;
import unnamed.ListResponse;
import unnamed.Logger;
import unnamed.MediaCategory;
import unnamed.NetworkUtils;
import unnamed.Playlist;
import unnamed.PlaylistManager;
import unnamed.StringUtils;
import unnamed.VideoAdapter;
import unnamed.VideoItem;
import unnamed.YoutubeApi;

public class DetailTracksActivityDB extends FragmentActivityDBIDB implements View.OnClickListener, RecyclerViewDB.OnDBListViewListener {
    public static final String TAG = DetailTracksActivityDB.class.getSimpleName();
    /**
     * Set by the first updateLayout so the header is drawn once for every type; later calls redraw
     * it only for types 14 and 12.
     */
    private boolean headerInitialized;
    /**
     * Set in onDestroy; setupAdapter and onNextPageLoaded check it because background loads can
     * finish after the screen is gone.
     */
    boolean destroyed;
    private TextView titleView;
    private ImageView categoryImage;
    CircularProgressBar progressBar;
    private TextView numberSongView;
    RecyclerViewDB recyclerView;
    private LinearLayout resultLayout;
    private Button refreshButton;
    private View loadingFooter;
    private ImageView headerImage;
    private ImageView overlayView;
    private NestedScrollView scrollView;
    private RelativeLayout informationLayout;
    private View fab;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private TextView collapsedTitle;
    /**
     * Screen mode from the intent's "type" extra. A missing extra leaves -1, which closes the
     * screen in onCreate. The code below handles 12, 14, 16 and 22.
     */
    int type = -1;
    /**
     * The list the adapter was built with, so in-place edits here show after notifyAdapterChanged.
     * Null until the first load finishes.
     */
    ArrayList<VideoItem> tracks;
    /**
     * Paging cursor for type 16, written on the background thread by getTracks and
     * fetchRemoteTracks; null or empty means no further page.
     */
    String nextPageToken;
    private VideoAdapter videoAdapter;
    private HeaderImageCallback imageCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_detail_tracks);
        setupToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        Intent intent = getIntent();
        if (null != intent) {
            type = intent.getIntExtra("type", -1);
        }
        // With no valid type there is no list to show, so the activity finishes before any view
        // lookup or load.
        if (type <= -1) {
            closeScreen();
            return;
        }
        setActionBarTitle("");
        setActionBarColor(0);
        removeActionBarElevation();

        progressBar = (CircularProgressBar) findViewById(R.id.progressBar1);
        collapsedTitle = (TextView) findViewById(R.id.tv_title_result);
        collapsedTitle.setTypeface(robotoRegular);
        ((TextView) findViewById(R.id.tv_play_all)).setTypeface(robotoBold);
        resultLayout = (LinearLayout) findViewById(R.id.layout_result);
        loadingFooter = findViewById(R.id.loading_footer);
        scrollView = (NestedScrollView) findViewById(R.id.layout_scroll);
        setTranslucentStatus(true);
        recyclerView = (RecyclerViewDB) findViewById(R.id.list_datas);
        setupRecyclerView(recyclerView, null);

        informationLayout = (RelativeLayout) findViewById(R.id.layout_information);
        imageCallback = new HeaderImageCallback(this);
        initViews();

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        ViewCompat.setElevation(appBarLayout, 0);
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(DetailTracksClickListener.create(this));
        // Shows the title in the toolbar only while the app bar is fully collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private boolean titleShown = false;
            private int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The scroll range is read once at the first callback and reused. The offset i is
                // 0 when expanded and falls to minus the range when fully collapsed; for example,
                // a range of 300 and an offset of -300 sum to 0.
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }
                if (totalScrollRange + i == 0) {
                    // The visibility check makes the swap to the toolbar title happen once per
                    // collapse, not on every offset event at the bottom.
                    if (fab.getVisibility() == View.VISIBLE) {
                        informationLayout.setVisibility(View.INVISIBLE);
                        fab.setVisibility(View.INVISIBLE);
                        setActionBarTitle(getPageTitle());
                        collapsedTitle.setVisibility(View.VISIBLE);
                        titleShown = true;
                    }
                } else if (titleShown) {
                    titleShown = false;
                    if (fab.getVisibility() != View.VISIBLE) {
                        informationLayout.setVisibility(View.VISIBLE);
                        fab.setVisibility(View.VISIBLE);
                        collapsedTitle.setVisibility(View.INVISIBLE);
                        setActionBarTitle("");
                    }
                }
            }
        });

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        collapsingToolbar.setCollapsedTitleTypeface(robotoBold);
        // The collapsing toolbar's own title stays off; the listener above shows the title through
        // the action bar and collapsedTitle instead.
        collapsingToolbar.setTitleEnabled(false);
        collapsingToolbar.setTitle("");

        refreshButton = (Button) findViewById(R.id.btn_refresh);
        refreshButton.setTypeface(robotoRegular);
        refreshButton.setOnClickListener(this);
        // Refresh is offered only for type 16, whose list is fetched from the network.
        refreshButton.setVisibility(type == 16 ? View.VISIBLE : View.GONE);
        TextView messageView = (TextView) findViewById(R.id.tv_message);
        messageView.setTypeface(robotoRegular);
        loadBannerAd();
        setupAppBar();

        // With nested scrolling off, the NestedScrollView scrolls the whole page, so reaching the
        // end of the list is detected from the scroll view below.
        recyclerView.setNestedScrollingEnabled(false);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int sx, int sy, int oldSx, int oldSy) {
                // canScrollVertically(1) is false only at the bottom edge; the list is told so it
                // can request the next page if paging is allowed.
                if (!scrollView.canScrollVertically(1)) {
                    recyclerView.onScrolledToBottom();
                }
            }
        });
        registerPlayerReceiver();
        loadTracks();
    }

    /**
     * Starts playback at the first track with the whole list as the queue; a null or empty list
     * shows a message instead.
     */
    static void playAllTracks(DetailTracksActivityDB activity, View view) {
        if (activity.tracks != null && activity.tracks.size() > 0) {
            activity.playSongList(activity.tracks.get(0), activity.tracks);
        } else {
            activity.showToastFromResource(R.string.info_no_song_play);
        }
    }

    private void initViews() {
        headerImage = (ImageView) findViewById(R.id.img_header);
        overlayView = (ImageView) findViewById(R.id.layout_overlay);
        categoryImage = (ImageView) findViewById(R.id.img_category);
        titleView = (TextView) findViewById(R.id.tv_title);
        numberSongView = (TextView) findViewById(R.id.tv_number_song);
        // The title depends on type and on playlistManager's current playlist or category, so it
        // is read once here at creation.
        titleView.setText(getPageTitle());
        updateCountText();
    }

    public String getPageTitle() {
        if (type == 14) {
            return getString(R.string.title_my_favorite);
        } else if (type == 22) {
            return getString(R.string.title_recently_add);
        } else if (type == 12) {
            Playlist playlist = playlistManager.getCurrentPlaylist();
            if (playlist != null) {
                return playlist.getName();
            }
        } else if (type == 16) {
            MediaCategory category = playlistManager.getCurrentCategory();
            if (category != null) {
                return category.getName();
            }
        }
        // Reached for an unknown type, or when the current playlist or category is null.
        return getString(R.string.app_name);
    }

    /**
     * Header art follows the first track: its thumbnail fills both the header and the category
     * image, and the overlay is shown. With no tracks or no thumbnail the defaults are restored.
     * Exceptions from image loading are printed and swallowed, and the count text is refreshed
     * either way.
     */
    private void updateHeader() {
        try {
            if (tracks != null && tracks.size() > 0) {
                VideoItem item = tracks.get(0);
                overlayView.setVisibility(View.VISIBLE);
                if (item != null && !StringUtils.isEmpty(item.getThumbnailUrl())) {
                    ImageLoader.load(this, headerImage, item.getThumbnailUrl(),
                            imageCallback, R.drawable.background_transparent);
                    ImageLoader.display(this, categoryImage, item.getThumbnailUrl(),
                            R.drawable.background_transparent);
                } else {
                    categoryImage.setImageResource(R.drawable.icon_rect_music_default);
                    overlayView.setVisibility(View.GONE);
                    headerImage.setImageResource(R.drawable.background_transparent);
                }
            } else {
                categoryImage.setImageResource(R.drawable.icon_rect_music_default);
                overlayView.setVisibility(View.GONE);
                headerImage.setImageResource(R.drawable.background_transparent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateCountText();
    }

    /**
     * The back key and the home button both route here, so screenVisible is cleared before every
     * finish.
     */
    private void closeScreen() {
        screenVisible = false;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeScreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            closeScreen();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on the background executor. Types 14 and 22 read local playlists 1 and 10, loading each
     * once if it is not yet cached; type 12 returns the current playlist's list. Type 16 makes a
     * blocking network call for the first page. Returns null when no source applies.
     */
    final ArrayList<VideoItem> getTracks() {
        if (type == 14) {
            int playlistId = 1;
            ArrayList<VideoItem> videoItems = playlistManager.getTrackList(playlistId);
            if (videoItems == null) {
                playlistManager.loadList(playlistId);
                videoItems = playlistManager.getTrackList(playlistId);
            }
            // A copy: searchFragments adds and removes this screen's rows as the favorites change.
            return videoItems != null ? new ArrayList<>(videoItems) : null;
        } else if (type == 22) {
            int playlistId = 10;
            ArrayList<VideoItem> videoItems = playlistManager.getTrackList(playlistId);
            if (videoItems == null) {
                playlistManager.loadList(playlistId);
                videoItems = playlistManager.getTrackList(playlistId);
            }
            return videoItems;
        } else if (type == 12) {
            Playlist playlist = playlistManager.getCurrentPlaylist();
            if (playlist != null) {
                return playlist.getTracks();
            }
        } else if (type == 16) {
            MediaCategory category = playlistManager.getCurrentCategory();
            if (category != null) {
                ArrayList<VideoItem> items = null;
                // Requests the first page, with no page token, of up to 20 items for the
                // category's playlist; on success the returned token is kept for onLoadNextPage.
                ListResponse response = YoutubeApi.getPlaylistItems("YOUR_YOUTUBE_API_KEY",
                        "playlistItems?",
                        category.getPlaylistId(), null, 20);
                if (response != null && response.isSuccess()) {
                    nextPageToken = response.getNextPageToken();
                    items = response.getItems();
                }
                // A failed or empty response gives an empty list, which updateLayout treats the
                // same as no tracks.
                if (items == null) {
                    items = new ArrayList<>();
                }
                return items;
            }
        }
        return null;
    }

    /**
     * Runs on the UI thread after a load. It drops the old adapter and clears the previous list
     * before adopting items. The adapter and its listener are created only for a non-empty list,
     * so an empty reload leaves the list view with no adapter.
     */
    private void setupAdapter(ArrayList<VideoItem> items) {
        if (!destroyed) {
            recyclerView.setAdapter(null);
            // The old list is cleared in place, so any other holder of that same list object sees
            // it emptied.
            if (tracks != null) {
                tracks.clear();
                tracks = null;
            }
            tracks = items;
            if (items != null && items.size() > 0) {
                videoAdapter = new VideoAdapter(this, items, robotoBold, robotoRegular);
                recyclerView.setAdapter(videoAdapter);
                videoAdapter.setListener(new VideoAdapter.VideoListener() {
                    @Override
                    public void onItemClick(VideoItem item) {
                        // tracks is read at click time, so rows added later by paging or favorites
                        // are part of the played queue.
                        playSongList(item, tracks);
                    }

                    @Override
                    public void onFavoriteClick(VideoItem item, boolean isFavorite) {
                        // verify true makes refreshFavoriteState pass the change on through
                        // notifyFavoriteChanged.
                        searchFragments(item.getVideoId(), isFavorite, true);
                    }

                    @Override
                    public void onMenuClick(View anchor, VideoItem item) {
                        // For a user playlist (type 12) the menu goes through loadSongAsync with
                        // the current playlist instead of the general song options.
                        if (type != 12) {
                            showSongOptions(anchor, item);
                        } else {
                            loadSongAsync(anchor, item, playlistManager.getCurrentPlaylist());
                        }
                    }
                });
                // Paging is switched on for type 16 only when a token remains; with an empty token
                // the list's paging state is left as it was.
                if (type == 16) {
                    MediaCategory category = playlistManager.getCurrentCategory();
                    if (category != null && !StringUtils.isEmpty(nextPageToken)) {
                        recyclerView.setAllowAddPage(true);
                        recyclerView.setOnDBListViewListener(this);
                    }
                } else {
                    recyclerView.setAllowAddPage(false);
                    recyclerView.setOnDBListViewListener(null);
                }
            }
            updateLayout();
        }
    }

    final void updateLayout() {
        final boolean hasTracks = tracks != null && tracks.size() > 0;
        resultLayout.setVisibility(hasTracks ? View.GONE : View.VISIBLE);
        // The first call always draws the header; after that only types 14 and 12 redraw it.
        if (!headerInitialized) {
            headerInitialized = true;
            updateHeader();
        } else {
            if (type == 14 || type == 12) {
                updateHeader();
            }
        }
        updateCountText();
    }

    /**
     * Type 16 prefers the category's reported video count; a count of zero, or any other type,
     * falls back to the loaded list size. Counts of 0 and 1 use the singular format, so 1 gives
     * format_number_video and 21 gives format_number_videos.
     */
    final void updateCountText() {
        long number = 0;
        MediaCategory category = playlistManager.getCurrentCategory();
        if (category != null && type == 16) {
            number = category.getVideoCount();
        }
        if (number == 0l) {
            number = tracks != null ? tracks.size() : 0;
        }
        if (number <= 1) {
            numberSongView.setText(String.format(getString(R.string.format_number_video), String.valueOf(number)));
        } else {
            numberSongView.setText(String.format(getString(R.string.format_number_videos), String.valueOf(number)));
        }
    }

    /**
     * Requires the app bar's layout behavior to be a DisableAppBarLayoutBehavior, or the cast
     * throws. Scrolling is enabled and the bar starts expanded.
     */
    private void setupAppBar() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        DisableAppBarLayoutBehavior behavior = (DisableAppBarLayoutBehavior) params.getBehavior();
        behavior.setScrollEnabled(true);
        appBarLayout.setExpanded(true);
        appBarLayout.setActivated(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared current category is reset on every destroy, whatever type was shown.
        playlistManager.setCurrentCategory(null);
        destroyed = true;
        // Only the remote list of type 16 is cleared; for other types tracks may be a list the
        // playlist manager also holds.
        if (type == 16) {
            if (tracks != null) {
                tracks.clear();
                tracks = null;
            }
        }
    }

    /**
     * Shows the spinner and loads off the UI thread. getTracks and updateFavoriteFlags run on the
     * executor, and setupAdapter runs back on the UI thread. Refresh calls this again.
     */
    public void loadTracks() {
        progressBar.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        recyclerView.setLoadingData(true);

        AppExecutors.getInstance().getExecutor().execute(DetailTracksLoadRunnable.create(this));
    }

    /**
     * Called from the executor task; nothing here touches views, which is left to onTracksLoaded
     * on the UI thread.
     */
    static void loadTracksInBackground(DetailTracksActivityDB activity) {
        ArrayList<VideoItem> items = activity.getTracks();
        activity.playlistManager.updateFavoriteFlags(items);
        activity.runOnUiThread(DetailTracksLoadedRunnable.create(activity, items));
    }

    static void onTracksLoaded(DetailTracksActivityDB activity, ArrayList<VideoItem> items) {
        activity.progressBar.setVisibility(View.GONE);
        activity.setupAdapter(items);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                loadTracks();
                break;
        }
    }

    @Override
    public void onLoadNextPage() {
        // Without a connection the list's adding-page state is reset so a later bottom scroll can
        // try again.
        if (!NetworkUtils.isConnected(this)) {
            showToastFromResource(R.string.info_lose_internet);
            recyclerView.setStartAddingPage(false);
            return;
        }
        AppExecutors.getInstance().getExecutor().execute(DetailTracksNextPageRunnable.create(this));
    }

    /**
     * Fetches the next page with the stored token and posts it to onNextPageLoaded. items is null
     * when there is no type 16 category or token, or when the request failed.
     */
    static void loadNextPageInBackground(DetailTracksActivityDB activity) {
        ArrayList<VideoItem> items = activity.fetchRemoteTracks();
        activity.playlistManager.updateFavoriteFlags(items);
        activity.runOnUiThread(DetailTracksPageLoadedRunnable.create(activity, items));
    }

    /**
     * Appends new items, skipping any that PlaylistManager.containsTrack finds already present, so
     * overlapping pages do not duplicate rows. Paging stays allowed only while a token remains;
     * null or empty results or a destroyed screen turn it off. The footer and the adding-page flag
     * are reset in every case.
     */
    static void onNextPageLoaded(DetailTracksActivityDB activity, ArrayList<VideoItem> items) {
        activity.hideFooterView();
        if (!activity.destroyed && items != null && items.size() > 0 && activity.tracks != null) {
            for (VideoItem item : items) {
                // Each check-and-add holds the list's lock, so it does not interleave with other
                // code that synchronizes on the same list.
                synchronized (activity.tracks) {
                    if (!PlaylistManager.containsTrack(activity.tracks, item)) {
                        activity.tracks.add(item);
                    }
                }
            }
            if (activity.type == 16) {
                activity.recyclerView.setAllowAddPage(!StringUtils.isEmpty(activity.nextPageToken));
            } else {
                activity.recyclerView.setAllowAddPage(false);
            }
        } else {
            activity.recyclerView.setAllowAddPage(false);
        }
        activity.recyclerView.setStartAddingPage(false);
        activity.notifyAdapterChanged();
        activity.updateCountText();
    }

    @Override
    public void hideFooterView() {
        if (loadingFooter != null) {
            if (loadingFooter.getVisibility() == View.VISIBLE) {
                loadingFooter.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showFooterView() {
        if (loadingFooter != null) {
            if (loadingFooter.getVisibility() != View.VISIBLE) {
                loadingFooter.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A failed response sets the token to null, which ends paging. A successful page stores the
     * next token; an empty one from the last page also stops further requests.
     */
    final ArrayList<VideoItem> fetchRemoteTracks() {
        ArrayList<VideoItem> items = null;
        if (type == 16) {
            MediaCategory category = playlistManager.getCurrentCategory();
            if (category != null && !StringUtils.isEmpty(nextPageToken)) {
                ListResponse response = YoutubeApi.getPlaylistItems("YOUR_YOUTUBE_API_KEY",
                        "playlistItems?",
                        category.getPlaylistId(), nextPageToken, 20);
                if (response != null && response.isSuccess()) {
                    nextPageToken = response.getNextPageToken();
                    items = response.getItems();
                } else {
                    nextPageToken = null;
                }
            }
        }
        return items;
    }

    public void notifyAdapterChanged() {
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void searchFragments(String videoId, final boolean isFavorite, boolean verify) {
        super.searchFragments(videoId, isFavorite, verify);
        Logger.debug(TAG, "=======>mVideoAdapter=" + videoAdapter + "==>mTypeDetail=" + type + "==>isFavorite=" + isFavorite);
        if (videoAdapter != null) {
            if (type == 14) {
                try {
                    if (tracks != null) {
                        if (!isFavorite) {
                            playlistManager.removeTrackById(tracks, videoId);
                        } else {
                            VideoItem videoItem = playlistManager.findTrack(1, videoId);
                            if (videoItem != null) {
                                // A copy is added so this list's row does not share the object
                                // held in playlist 1.
                                VideoItem newVideo = videoItem.copy();
                                tracks.add(0, newVideo);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                playlistManager.setFavoriteFlag(tracks, videoId, isFavorite);
            }
            runOnUiThread(DetailTracksFavoriteRunnable.create(this, verify, videoId, isFavorite));
        }
    }

    /**
     * Redraws rows, empty state, header and count. Only a change that started on this screen
     * (verify true) is passed on, as 7 for favorite and 8 for not.
     */
    static void refreshFavoriteState(DetailTracksActivityDB activity, boolean verify, String videoId, boolean isFavorite) {
        activity.notifyAdapterChanged();
        activity.updateLayout();
        if (verify) {
            activity.notifyFavoriteChanged(videoId, isFavorite ? 7 : 8);
        }
    }

    @Override
    public void showPage(int page) {
        super.showPage(page);
        // On page 9 the rows and header are refreshed and the player is sent the playlist action.
        if (page == 9) {
            notifyAdapterChanged();
            updateHeader();
            broadcastPlayerAction(".action.ACTION_PLAYLIST");
        }
    }

    @Override
    public void onLoadingStarted() {
        super.onLoadingStarted();
        // Every loading start also sends the hide-ads action to the player.
        broadcastPlayerAction(".action.ACTION_HIDE_ADS");
    }

    @Override
    public void onPlaybackEvent(String playlistId, String action, String videoId, int extra) {
        super.onPlaybackEvent(playlistId, action, videoId, extra);
        // playlistId holds the broadcast's bonus_data, the changed track's id. An extra of 7 means
        // favorite. verify is false here to avoid echoing the event.
        if (action.equalsIgnoreCase(getPackageName() + ".action.ACTION_FAVORITE")) {
            searchFragments(playlistId, extra == 7, false);
        }
    }
}
