/*
 * Fragment that fetches YouTube search results or playlists on a background executor and shows
 * them in a RecyclerViewDB, appending further pages on scroll. loadContent binds views and starts
 * the first load for types 15 and 25 when bonusData is set. loadData resets the list and token,
 * fetches, then shows the result on the UI thread. fetchPlaylists serves both the first load and
 * onLoadNextPage and updates nextPageToken as a side effect, so the token must hold the wanted
 * page when it is called. The busy flag and needsLoad allow one full load at a time and replay a
 * request that arrives while busy.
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
import com.zenbedex.free.SearchActivityDB;
import com.zenbedex.free.abtractclass.fragment.FragmentDBIDB;
import com.zenbedex.free.view.CircularProgressBar;
import com.zenbedex.free.view.RecyclerViewDB;

import java.util.ArrayList;

import unnamed.AppExecutors;
import unnamed.ListResponse;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.PlaylistManager;
import unnamed.StringUtils;
import unnamed.VideoItem;
import unnamed.YoutubeApi;
import unnamed.YoutubePlaylistAdapter;

/**
 * Shows YouTube playlists or channels for bonusData, pages through results with nextPageToken, and
 * appends further pages in onLoadNextPage. Only types 15, 23 and 25 fetch anything.
 */
public class FragmentDBYoutubePlaylistIDB extends FragmentDBIDB implements View.OnClickListener, RecyclerViewDB.OnDBListViewListener {
  FragmentActivityDBIDB activity;
  RecyclerViewDB recyclerView;

  public static final String TAG = FragmentDBYoutubePlaylistIDB.class.getSimpleName();
  private YoutubePlaylistAdapter adapter;
  CircularProgressBar progressBar;

  /**
   * The list on screen; the adapter is built on this same instance, so onLoadNextPage appends into
   * it and then notifies the adapter.
   */
  ArrayList<VideoItem> items;

  /**
   * Read from the "type" argument; selects the query in fetchPlaylists and, when 16, shows the
   * refresh button.
   */
  private int type;
  private String bonusData;

  private TextView titleView;
  private LinearLayout resultLayout;
  private View loadingFooter;
  /**
   * Set when a full reload is wanted and cleared by loadData as it starts, so a request made
   * mid-load survives for the trailing loadData.
   */
  private boolean needsLoad;
  private Button refreshButton;
  /**
   * Next-page token from the last successful response; null asks for the first page.
   */
  String nextPageToken;
  /**
   * Set in onDestroy; posted UI work checks it before touching the list or views.
   */
  boolean destroyed;

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_youtube_playlist, container, false);
  }

  @Override
  public void loadContent() {
    activity = (FragmentActivityDBIDB) getActivity();
    titleView = (TextView) rootView.findViewById(R.id.tv_title_result);
    titleView.setTypeface(activity.robotoRegular);
    resultLayout = (LinearLayout) rootView.findViewById(R.id.layout_result);

    progressBar = (CircularProgressBar) rootView.findViewById(R.id.progressBar1);
    loadingFooter = rootView.findViewById(R.id.loading_footer);

    refreshButton = (Button) rootView.findViewById(R.id.btn_refresh);
    refreshButton.setTypeface(activity.robotoRegular);
    refreshButton.setOnClickListener(this);
    // The refresh button is visible only for type 16; its click calls loadData.
    refreshButton.setVisibility(type == 16 ? View.VISIBLE : View.GONE);

    TextView messageView = (TextView) rootView.findViewById(R.id.tv_message);
    messageView.setTypeface(activity.robotoRegular);

    recyclerView = (RecyclerViewDB) rootView.findViewById(R.id.list_datas);
    activity.setupRecyclerView((RecyclerView) recyclerView, (Drawable) null);

    recyclerView.setOnDBListViewListener(this);

    // Type 23 does not start here; it loads only after setBonusData sets needsLoad and loadData
    // runs.
    if ((type == 25 || type == 15) &&
        !StringUtils.isEmpty(bonusData)) {
      needsLoad = true;
      loadData();
    }
  }

  @Override
  public void loadData() {
    // Returns early before loadContent has set the views, when nothing is pending, or while a load
    // runs; e.g. setBonusData before loadContent only records needsLoad.
    if (activity == null || recyclerView == null || !needsLoad || isBusy()) return;
    progressBar.setVisibility(View.VISIBLE);
    resultLayout.setVisibility(View.GONE);
    setBusy(true);
    recyclerView.setLoadingData(true);
    // Cleared before the fetch so a setBonusData during it sets the flag again for the trailing
    // loadData.
    needsLoad = false;
    recyclerView.setAdapter(null);
    if (items != null) {
      items.clear();
      items = null;
    }
    // Reset so fetchPlaylists asks for the first page instead of continuing the previous query.
    nextPageToken = null;

    // The network fetch runs on the executor, and all view changes are posted back to the UI
    // thread. Data that setBonusData flagged meanwhile is loaded once busy is cleared.
    AppExecutors.getInstance().getExecutor().execute(() -> {
      final ArrayList<VideoItem> items = fetchPlaylists();
      activity.runOnUiThread(() -> {
        progressBar.setVisibility(View.GONE);
        showItems(items);
        setBusy(false);
        // A no-op unless needsLoad was set again while the fetch ran.
        loadData();
      });
    });
  }

  /**
   * Ignores empty data and a value equal to the current one when case is ignored, e.g. "Rock"
   * after "rock"; otherwise it marks a reload and runs it now if load is true.
   */
  public void setBonusData(String data, boolean load) {
    if (StringUtils.isEmpty(data) ||
        (bonusData != null && bonusData.equalsIgnoreCase(data))) return;
    bonusData = data;
    needsLoad = true;
    if (load) loadData();
  }

  // Types 15 and 23 search for playlists or channels, type 25 lists playlists
  final ArrayList<VideoItem> fetchPlaylists() {
    ListResponse listResult = null;
    if (type == 15 || type == 23) {
      listResult = YoutubeApi.searchItems("YOUR_YOUTUBE_API_KEY", bonusData,
          type == 15 ? "playlist" : "channel", nextPageToken, 20);
    } else if (type == 25) {
      listResult = YoutubeApi.getPlaylistItems("YOUR_YOUTUBE_API_KEY", "playlists?", bonusData, nextPageToken, 20);
    }
    ArrayList<VideoItem> items = null;
    // A failed or missing response leaves nextPageToken unchanged, and the method returns an empty
    // list, never null.
    if (listResult != null && listResult.isSuccess()) {
      items = listResult.getItems();
      nextPageToken = listResult.getNextPageToken();
    }
    return items == null ? new ArrayList<>() : items;
  }

  private void showItems(final ArrayList<VideoItem> items) {
    // A fetch that finishes after onDestroy is dropped without touching any views.
    if (destroyed) return;
    // The adapter is detached first so the old list can be emptied while nothing displays it.
    recyclerView.setAdapter(null);
    if (this.items != null) {
      this.items.clear();
      this.items = null;
    }
    this.items = items;

    if (items != null && items.size() > 0) {
      adapter = new YoutubePlaylistAdapter(activity, items, activity.robotoBold, activity.robotoRegular);
      recyclerView.setAdapter(adapter);
      adapter.setListener(item -> {
        Logger.d(TAG, "=========>data=" + item.getVideoId() + "==>type=" + item.getKind());
        if (item.getKind() == 2) {
          ((SearchActivityDB) activity).showDetailFragment(item.getKind(), item.getTitle(), item.getVideoId());
        } else if (item.getKind() == 3) {
          ((SearchActivityDB) activity).showPlaylistFragment(item.getTitle(), item.getVideoId());
        }
      });
      // Paging stays enabled only while the response gave a non-empty next token.
      recyclerView.setAllowAddPage(!StringUtils.isEmpty(nextPageToken));
    }
    updateResultVisibility();
  }

  private void updateResultVisibility() {
    if (resultLayout != null) {
      final boolean hasItems = (items != null && items.size() > 0);
      // The empty-state layout shows exactly when there is nothing to list.
      resultLayout.setVisibility(hasItems ? View.GONE : View.VISIBLE);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    destroyed = true;
    if (items != null) {
      items.clear();
      items = null;
    }
  }

  @Override
  public void reload() {
    loadData();
  }

  @Override
  public void onAdapterUpdated() {
    super.onAdapterUpdated();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void loadArguments() {
    super.loadArguments();
    Bundle args = getArguments();
    if (args != null) {
      // A missing type becomes -1, which matches no branch, so fetchPlaylists returns an empty
      // list.
      this.type = args.getInt("type", -1);
      this.bonusData = args.getString("bonus_data");
    }
  }

  @Override
  public boolean isLoadingVisible() {
    // Reports only the full-load spinner, not the paging footer.
    return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
  }

  @Override
  public void onLoadNextPage() {
    // Without a connection, a toast is shown, the pending page ends and nothing is fetched.
    if (!NetworkUtils.isConnected(activity)) {
      activity.showToastFromResource(R.string.info_lose_internet);
      recyclerView.setStartAddingPage(false);
      return;
    }

    // The fetch and updateFavoriteFlags run on the executor, and only list and view changes are
    // posted back to the UI thread.
    AppExecutors.getInstance().getExecutor().execute(() -> {
      final ArrayList<VideoItem> items = fetchPlaylists();
      activity.playlistManager.updateFavoriteFlags(items);
      activity.runOnUiThread(() -> {
        hideFooterView();
        if (!destroyed && items != null && items.size() > 0 && FragmentDBYoutubePlaylistIDB.this.items != null) {
          for (VideoItem item : items) {
              // Items already present by PlaylistManager.containsTrack are skipped, so a page that
              // overlaps the list adds only new entries.
              if (!PlaylistManager.containsTrack(FragmentDBYoutubePlaylistIDB.this.items, item)) {
                  FragmentDBYoutubePlaylistIDB.this.items.add(item);
              }
          }
          recyclerView.setAllowAddPage(!StringUtils.isEmpty(nextPageToken));
        } else {
          // Paging is turned off when the fragment is gone, the page came back empty, or no list
          // is shown.
          recyclerView.setAllowAddPage(false);
        }
        // The pending page is ended on every path so the view can request another.
        recyclerView.setStartAddingPage(false);
        onAdapterUpdated();
      });
    });
  }

  @Override
  public void hideFooterView() {
    if (loadingFooter != null && loadingFooter.getVisibility() == View.VISIBLE) {
      loadingFooter.setVisibility(View.GONE);
    }
  }

  @Override
  public void showFooterView() {
    if (loadingFooter != null && loadingFooter.getVisibility() != View.VISIBLE) {
      loadingFooter.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_refresh:
        loadData();
        break;
    }
  }
}
