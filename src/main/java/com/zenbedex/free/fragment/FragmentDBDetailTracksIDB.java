/*
 * Shows a list of video tracks whose source depends on the integer type read from the arguments:
 * stored lists from playlistManager for 14 and 22, the current playlist for 12, and paged remote
 * search or playlist requests for 17, 15 and 23 driven by nextPageToken. loadContent binds the
 * views and calls loadData, which resets the list, marks the fragment busy and starts a background
 * fetch; the result reaches showTracks through onTracksLoaded. Scrolling to the end calls
 * onLoadNextPage, whose result is merged without duplicates in onMoreTracksLoaded. setBonusData
 * swaps the query and reloads, and onDataChanged keeps favorite flags in step.
 */
package com.zenbedex.free.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbedex.free.FragmentActivityDBIDB;
import com.zenbedex.free.R;
import com.zenbedex.free.abtractclass.fragment.FragmentDBIDB;
import com.zenbedex.free.view.CircularProgressBar;
import com.zenbedex.free.view.RecyclerViewDB;

import java.util.ArrayList;

import unnamed.AppExecutors;
import unnamed.ListResponse;
import unnamed.NetworkUtils;
import unnamed.Playlist;
import unnamed.PlaylistManager;
import unnamed.StringUtils;
import unnamed.VideoAdapter;
import unnamed.VideoItem;
import unnamed.YoutubeApi;

public class FragmentDBDetailTracksIDB extends FragmentDBIDB implements View.OnClickListener, RecyclerViewDB.OnDBListViewListener {
    public static final String TAG = FragmentDBDetailTracksIDB.class.getSimpleName();
    /**
     * Set in loadContent; until then it is null and loadData does nothing.
     */
    FragmentActivityDBIDB activity;
    ArrayList<VideoItem> tracks;
    RecyclerViewDB listView;
    CircularProgressBar progressBar;
    /**
     * Read from the "type" argument, -1 when missing; selects the source in fetchTracks, the
     * refresh button's visibility and whether paging is allowed.
     */
    int type;
    /**
     * Reset to null by loadData so remote types start at the first page; each successful remote
     * fetch replaces it, and an empty or null token turns paging off.
     */
    String nextPageToken;
    /**
     * Set in onDestroy; showTracks and onMoreTracksLoaded check it so results that arrive late do
     * not touch the views.
     */
    boolean destroyed;
    /**
     * Passed to the search request for type 17 and to the playlist request for 15 and 23;
     * loadArguments reads it only for those types, and setBonusData replaces it.
     */
    private String bonusData;
    private VideoAdapter adapter;
    /**
     * For type 17, loadData proceeds only while this is true. It is set when bonusData is present
     * at loadContent or changed by setBonusData, cleared at the start of each load, and checked
     * again in onTracksLoaded.
     */
    private boolean needsRefresh;
    private LinearLayout resultLayout;
    private TextView titleView;
    private Button refreshButton;
    private View loadingFooter;

    public FragmentDBDetailTracksIDB() {
    }

    public View createView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        return layoutinflater.inflate(R.layout.fragment_youtube_playlist, viewgroup, false);
    }

    public void loadContent() {
        boolean flag = false;
        activity = (FragmentActivityDBIDB)getActivity();
        titleView = (TextView)rootView.findViewById(R.id.tv_title_result);
        titleView.setTypeface(activity.robotoRegular);
        resultLayout = (LinearLayout)rootView.findViewById(R.id.layout_result);
        progressBar = (CircularProgressBar)rootView.findViewById(R.id.progressBar1);
        loadingFooter = rootView.findViewById(R.id.loading_footer);
        refreshButton = (Button)rootView.findViewById(R.id.btn_refresh);
        refreshButton.setTypeface(activity.robotoRegular);
        refreshButton.setOnClickListener(this);
        // The refresh button is visible (0) only for type 16 and gone (8) for every other type.
        byte byte0;
        if (type == 16) {
            byte0 = 0;
        } else {
            byte0 = 8;
        }
        refreshButton.setVisibility(byte0);
        TextView textview = (TextView)rootView.findViewById(R.id.tv_message);
        textview.setTypeface(activity.robotoRegular);
        listView = (RecyclerViewDB)rootView.findViewById(R.id.list_datas);
        activity.setupRecyclerView((RecyclerView) listView, (Drawable) null);
        listView.setOnDBListViewListener(this);
        // A non-empty bonusData lets the first loadData run for type 17; without it a type 17 list
        // stays empty until setBonusData supplies one.
        if (!StringUtils.isEmpty(bonusData)) {
            flag = true;
        }
        needsRefresh = flag;
        loadData();
    }

    public void loadData() {
        // The type test reduces to type != 17 || needsRefresh, so only type 17 waits for a pending
        // refresh. It also needs loadContent to have bound activity and listView, and no load
        // already running.
        if (activity != null && listView != null && (type != 17 || type == 17 && needsRefresh) && !isBusy()) {
            setBusy(true);
            progressBar.setVisibility(0);
            resultLayout.setVisibility(8);
            listView.setLoadingData(true);
            needsRefresh = false;
            // The adapter is detached before the old list is emptied, so the list view is never
            // bound to a list being cleared.
            listView.setAdapter(null);
            if (tracks != null) {
                tracks.clear();
                tracks = null;
            }
            nextPageToken = null;
            // fetchTracks runs on a pool thread; results come back through onTracksLoaded on the
            // UI thread, which clears busy and loads data that setBonusData flagged meanwhile.
            AppExecutors.getInstance().getExecutor().execute(DetailTracksLoadTask.create(this));
        }
    }

    /**
     * Fetches the list, lets playlistManager update the favorite flags on it, then posts
     * DetailTracksShowTask through runOnUiThread so all view changes happen on the UI thread.
     */
    static void loadTracksInBackground(FragmentDBDetailTracksIDB fragment) {
        ArrayList<VideoItem> list = fragment.fetchTracks();
        fragment.activity.playlistManager.updateFavoriteFlags(list);
        fragment.activity.runOnUiThread(DetailTracksShowTask.create(fragment, list));
    }

    /**
     * busy is cleared before needsRefresh is checked; in the other order loadData would see
     * isBusy() and return, losing a query set by setBonusData during the fetch.
     */
    static void onTracksLoaded(FragmentDBDetailTracksIDB fragment, ArrayList list) {
        fragment.progressBar.setVisibility(8);
        fragment.showTracks(list);
        fragment.setBusy(false);
        if (fragment.needsRefresh) fragment.loadData();
    }

    /**
     * super runs first so fragmentId and fragmentName are set too; for types other than 17, 23 and
     * 15 bonusData stays null.
     */
    public void loadArguments() {
        super.loadArguments();
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", -1);
            if (type == 17 || type == 23 || type == 15) {
                bonusData = bundle.getString("bonus_data");
            }
        }
    }

    /**
     * Empty urls and urls equal to the current one ignoring case are ignored: with "Rock" stored,
     * "rock" changes nothing. With flag false the new value is only marked, and the next loadData
     * for type 17 picks it up.
     */
    public void setBonusData(String url, boolean flag) {
        if (!StringUtils.isEmpty(url) && (bonusData == null || !bonusData.equalsIgnoreCase(url))) {
            bonusData = url;
            needsRefresh = true;
            if (flag) {
                loadData();
            }
        }
    }

    final ArrayList<VideoItem> fetchTracks() {
        ArrayList<VideoItem> arraylist = null;
        // Types 14 and 22 read stored lists 1 and 10, loading a list once when it is absent; the
        // result can still be null if loading produced nothing.
        if (type == 14) {
            arraylist = activity.playlistManager.getTrackList(1);
            if (arraylist == null) {
                activity.playlistManager.loadList(1);
                arraylist = activity.playlistManager.getTrackList(1);
            }
        } else if (type == 22) {
            arraylist = activity.playlistManager.getTrackList(10);
            if (arraylist == null) {
                activity.playlistManager.loadList(10);
                arraylist = activity.playlistManager.getTrackList(10);
            }
        } else if (type == 12) {
            Playlist playlist = activity.playlistManager.getCurrentPlaylist();
            if (playlist != null) {
                arraylist = playlist.getTracks();
            }
        } else if (type == 17) {
            ListResponse listresponse = YoutubeApi.searchVideos("YOUR_YOUTUBE_API_KEY", bonusData, nextPageToken, 20);
            if (listresponse != null && listresponse.isSuccess()) {
                ArrayList arraylist1 = listresponse.getItems();
                nextPageToken = listresponse.getNextPageToken();
                arraylist = arraylist1;
            }
            if (arraylist == null) {
                return new ArrayList<VideoItem>();
            }
        } else if (type == 15 || type == 23) {
            String s;
            if (type == 15) {
                s = "playlistItems?";
            } else {
                s = "playlists?";
            }
            ListResponse listresponse1 = YoutubeApi.getPlaylistItems("YOUR_YOUTUBE_API_KEY", s, bonusData, nextPageToken, 20);
            if (listresponse1 != null && listresponse1.isSuccess()) {
                ArrayList<VideoItem> arraylist4 = listresponse1.getItems();
                nextPageToken = listresponse1.getNextPageToken();
                arraylist = arraylist4;
            }
            if (arraylist == null) {
                return new ArrayList<VideoItem>();
            } else {
                return arraylist;
            }
        }
        // Other types, 16 among them, reach this line with null.
        return arraylist;
    }

    /**
     * Does nothing after onDestroy. The new list replaces tracks; an adapter is built only for a
     * non-empty list, so for null or empty input the list view keeps no adapter and
     * updateEmptyState shows the result layout.
     */
    private void showTracks(final ArrayList<VideoItem> items) {
        boolean flag1 = false;
        if (!destroyed) {
            listView.setAdapter(null);
            if (tracks != null) {
                tracks.clear();
                tracks = null;
            }
            tracks = items;
            if (items != null && items.size() > 0) {
                adapter = new VideoAdapter(activity, items, activity.robotoBold, activity.robotoRegular);
                listView.setAdapter(adapter);
                // items is the same object as tracks, so pages appended later by
                // onMoreTracksLoaded are included in the list handed to playSongList.
                adapter.setListener(new VideoAdapter.VideoListener() {
                    @Override
                    public void onItemClick(VideoItem item) {
                        activity.playSongList(item, items);
                    }

                    @Override
                    public void onFavoriteClick(VideoItem item, boolean isFavorite) {
                        activity.searchFragments(item.getVideoId(), isFavorite, true);
                    }

                    @Override
                    public void onMenuClick(View view, VideoItem data) {
                        // Type 12 opens the song menu through loadSongAsync with the current
                        // playlist; every other type uses showSongOptions.
                        if (type != 12) {
                            activity.showSongOptions(view, data);
                        } else {
                            activity.loadSongAsync(view, data, activity.playlistManager.getCurrentPlaylist());
                        }
                    }

                });
                // Paging is allowed only for types 16, 17, 15 and 23, and only while a next-page
                // token exists; for example a search whose last response had no token stops
                // paging.
                if (type == 16 || type == 17 || type == 15 || type == 23) {
                    boolean flag = flag1;
                    if (!StringUtils.isEmpty(nextPageToken)) {
                        flag = true;
                    }
                    listView.setAllowAddPage(flag);
                } else {
                    listView.setAllowAddPage(false);
                }
            }
            updateEmptyState();
        }
    }

    /**
     * The result layout is gone when tracks holds at least one item and visible when tracks is
     * null or empty; before loadContent binds resultLayout nothing changes.
     */
    final void updateEmptyState() {
        boolean flag = false;
        if (resultLayout != null) {
            if (tracks != null && tracks.size() > 0) {
                flag = true;
            }
            if (flag) {
                resultLayout.setVisibility(8);
            } else {
                resultLayout.setVisibility(0);
            }
        }
    }

    /**
     * Only types 17 and 16 release their list here; other types leave tracks as it is.
     */
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if ((type == 17 || type == 16) && tracks != null) {
            tracks.clear();
            tracks = null;
        }
    }

    /**
     * Goes through loadData, so the busy and type 17 guards still apply.
     */
    public void reload() {
        loadData();
    }

    public void onAdapterUpdated() {
        super.onAdapterUpdated();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * True only while the progress bar is VISIBLE (0); false before loadContent binds it.
     */
    public boolean isLoadingVisible() {
        return progressBar != null && progressBar.getVisibility() == 0;
    }

    /**
     * Does nothing until an adapter exists. For type 14, unfavoriting removes the track by id from
     * this list and favoriting inserts a copy of the track from stored list 1 at the top; failures
     * there are printed and ignored. Other types only update the flag on the matching track via
     * setFavoriteFlag. The UI refresh is then posted through runOnUiThread.
     */
    public void onDataChanged(String id, boolean favorite) {
        super.onDataChanged(id, favorite);
        if (adapter != null) {
            if (type == 14) {
                try {
                    if (tracks != null) {
                        if (!favorite) {
                            activity.playlistManager.removeTrackById(tracks, id);
                        } else {
                            VideoItem video = activity.playlistManager.findTrack(1, id);
                            if (video != null) {
                                tracks.add(0, video.copy());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                activity.playlistManager.setFavoriteFlag(tracks, id, favorite);
            }
            activity.runOnUiThread(DetailTracksRetryTask.create(this));
        }
    }

    /**
     * Redraws the rows and then rechecks emptiness, so a list that has just become empty shows the
     * result layout.
     */
    static void refreshAfterChange(FragmentDBDetailTracksIDB fragment) {
        fragment.onAdapterUpdated();
        fragment.updateEmptyState();
    }

    public void onLoadNextPage() {
        // When offline, a toast is shown, the pending page ends and no request starts.
        if (!NetworkUtils.isOnline(activity)) {
            activity.showToastFromResource(R.string.info_lose_internet);
            listView.setStartAddingPage(false);
        } else {
            // The fetch reuses the nextPageToken stored by the previous remote request, so it asks
            // for the page after the last one loaded.
            AppExecutors.getInstance().getExecutor().execute(DetailTracksUpdateTask.create(this));
        }

    }

    /**
     * Same fetch as the first load, but the result is posted to DetailTracksResultsTask for
     * merging. Local types return their whole list again; the duplicate check on merge keeps those
     * items from being added twice.
     */
    static void loadMoreInBackground(FragmentDBDetailTracksIDB fragment) {
        ArrayList<VideoItem> list = fragment.fetchTracks();
        fragment.activity.playlistManager.updateFavoriteFlags(list);
        fragment.activity.runOnUiThread(DetailTracksResultsTask.create(fragment, list));
    }

    /**
     * The footer is hidden first in every case. Items already in tracks are skipped: a page of 20
     * with 3 known items adds 17. Paging stays on only for types 16, 17, 15 and 23 with a
     * non-empty token; an empty page, a destroyed fragment or a null track list turns it off. The
     * pending-page state is ended and the adapter notified on every path.
     */
    static void onMoreTracksLoaded(FragmentDBDetailTracksIDB fragment, ArrayList list) {
        fragment.hideFooterView();
        if (!fragment.destroyed && list != null && list.size() > 0 && fragment.tracks != null) {
            for (VideoItem item : (ArrayList<VideoItem>) list) {
                synchronized (fragment.tracks) {
                    // skip tracks that are already in the list
                    if (!PlaylistManager.containsTrack(fragment.tracks, item)) {
                        fragment.tracks.add(item);
                    }
                }
            }
            if (fragment.type != 16 && fragment.type != 17 && fragment.type != 15 && fragment.type != 23) {
                fragment.listView.setAllowAddPage(false);
            } else {
                fragment.listView.setAllowAddPage(!StringUtils.isEmpty(fragment.nextPageToken));
            }
        } else {
            fragment.listView.setAllowAddPage(false);
        }
        fragment.listView.setStartAddingPage(false);
        fragment.onAdapterUpdated();
    }

    /**
     * Changes visibility only when needed; nothing happens before loadContent binds loadingFooter.
     */
    public void hideFooterView() {
        if (loadingFooter != null && loadingFooter.getVisibility() == View.VISIBLE) {
            loadingFooter.setVisibility(View.GONE);
        }
    }


    public void showFooterView() {
        if (loadingFooter != null && loadingFooter.getVisibility() != View.VISIBLE) {
            loadingFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The refresh button goes through loadData, so it is ignored while a load is running.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                loadData();
                break;
            default:
                break;
        }
    }

}
