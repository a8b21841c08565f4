/*
 * Builds the search start page: a list of past search keywords with a header holding trending
 * keyword chips. loadContent binds the views, builds the header and the chip layout, then calls
 * loadData, which runs SearchHomeLoadTask on the background executor. loadInBackground fetches
 * trending keywords from RemoteApi when online and the keyword history from playlistManager,
 * loading it if not cached. It posts both to the UI thread through SearchHomeUpdateTask.
 * showResults attaches the header only when there are trending keywords, and shows an empty
 * message when there are none. Tapping a history item or a chip calls the activity's
 * performSearch.
 */
package com.zenbedex.free.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.zenbedex.free.R;
import com.zenbedex.free.SearchActivityDB;
import com.zenbedex.free.abtractclass.fragment.FragmentDBIDB;
import com.zenbedex.free.view.CircularProgressBar;
import com.zenbedex.free.view.InfoStatusLayout;

import java.util.ArrayList;

import unnamed.AppExecutors;
import unnamed.NetworkUtils;
import unnamed.RemoteApi;
import unnamed.SearchKeyword;
import unnamed.SearchKeywordAdapter;
import unnamed.SearchResultAdapter;

public class FragmentDBSearchHomeIDB extends FragmentDBIDB {
    public static final String TAG = FragmentDBSearchHomeIDB.class.getSimpleName();

    /*Declare variables*/
    SearchActivityDB activity;
    private RecyclerView recyclerView;
    private InfoStatusLayout statusLayout;
    private CircularProgressBar progressBar;
    private View headerView;
    private TextView historyView;
    private View historyDivider;
    private RecyclerView chipsView;
    private SearchResultAdapter resultAdapter;
    private SearchKeywordAdapter keywordAdapter;
    /**
     * History entries shown in the main list. updateHistoryVisibility also reads them to decide
     * whether the history label shows.
     */
    private ArrayList<SearchKeyword> results;
    /**
     * Trending keywords shown as chips. onDestroy empties this list and sets it to null.
     */
    private ArrayList<String> keywords;

    /*Create views*/

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_datas, container, false);
    }

    @Override
    public void loadContent() {
        /*Init activity*/
        activity = (SearchActivityDB) getActivity();
        /*Init RecyclerView*/
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_datas);
        statusLayout = (InfoStatusLayout) rootView.findViewById(R.id.layout_result);
        progressBar = (CircularProgressBar) rootView.findViewById(R.id.progressBar1);
        activity.setupRecyclerView(recyclerView, (Drawable) null);
        /*Header*/
        initHeader();
        /*Load datas*/
        loadData();
    }

    private void initHeader() {
        /*View*/
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with a null parent. The detached header is later handed to SearchResultAdapter.
        headerView = inflater.inflate(R.layout.item_header_search, null);
        /*Trending text*/
        TextView textView = (TextView) headerView.findViewById(R.id.tv_trending);
        textView.setTypeface(activity.robotoRegular);
        /*History*/
        historyView = (TextView) headerView.findViewById(R.id.tv_history);
        historyView.setTypeface(activity.robotoRegular);
        historyDivider = headerView.findViewById(R.id.divider_history);
        /*Tags*/
        chipsView = (RecyclerView) headerView.findViewById(R.id.list_chips);
        // The chip list gets its layout manager here, before showResults sets its adapter.
        initChips();
    }

    @Override
    public void loadData() {
        // The busy flag keeps a second call from starting another background load.
        if (activity != null && !isBusy()) {
            setBusy(true);
            progressBar.setVisibility(View.VISIBLE);
            statusLayout.setShown(false);
            AppExecutors.getInstance().getBackgroundExecutor().execute(SearchHomeLoadTask.create(this));
        }
    }

    /**
     * Runs off the UI thread and hands history and trending keywords to showResults on the UI
     * thread.
     */
    static void loadInBackground(FragmentDBSearchHomeIDB fragment) {
        SearchActivityDB activity = fragment.activity;
        ArrayList<String> trending = null;
        // trending stays null when offline, and showResults treats null the same as an empty list.
        if (NetworkUtils.isConnected(activity)) {
            trending = RemoteApi.getTrendingKeywords();
        }
        ArrayList<SearchKeyword> history = activity.playlistManager.getKeywords();
        // History is loaded with loadList(11) only when none is cached, and it may still be null
        // afterwards.
        if (history == null) {
            activity.playlistManager.loadList(11);
            history = activity.playlistManager.getKeywords();
        }
        activity.runOnUiThread(SearchHomeUpdateTask.create(fragment, history, trending));
    }

    public void showResults(ArrayList<SearchKeyword> recents, ArrayList<String> tags) {
        progressBar.setVisibility(View.GONE);
        results = recents;
        keywords = tags;
        // hasData counts trending keywords only; history alone does not set it.
        boolean hasData = keywords != null && keywords.size() > 0;
        /*History*/
        if (results != null) {
            // The header with its chips goes to the adapter only when there are trending keywords.
            // Otherwise the history is shown without the header.
            if (hasData) {
                resultAdapter = new SearchResultAdapter(activity, results, headerView, activity.robotoRegular);
            } else {
                resultAdapter = new SearchResultAdapter(activity, results, activity.robotoRegular);
            }
            recyclerView.setAdapter(resultAdapter);
            resultAdapter.setListener(new SearchResultAdapter.ResultListener() {
                @Override
                public void onItemClick(SearchKeyword keyword) {
                    // History taps pass false to performSearch, while chip taps in onKeywordClick
                    // pass true.
                    activity.performSearch(keyword.getKeyword(), false);
                }

                @Override
                public void onItemRemove(SearchKeyword keyword) {
                    // playlistManager removes the keyword and reports back through
                    // SearchHomeCallback.
                    activity.playlistManager.removeKeyword(keyword,
                            SearchHomeCallback.create(FragmentDBSearchHomeIDB.this));
                }
            });
        }
        // The second test is the same as hasData, so this branch runs exactly when trending
        // keywords exist. Example: three history entries with no trending keywords still show the
        // no-data message, alongside the history list.
        if (hasData || (keywords != null && keywords.size() > 0)) {
            if (hasData) {
                keywordAdapter = new SearchKeywordAdapter(activity, keywords, activity.robotoRegular);
                chipsView.setAdapter(keywordAdapter);
                keywordAdapter.setListener(SearchHomeQueryListener.create(this));
            }
        } else {
            // show empty error
            statusLayout.setShown(true);
            statusLayout.setTitle(R.string.title_no_datas);
            statusLayout.setInfo(R.string.info_enter_keyword);
        }
        updateHistoryVisibility();
    }

    static void onKeywordRemoved(FragmentDBSearchHomeIDB fragment) {
        // The reload is posted with runOnUiThread, so the adapter refresh happens on the UI
        // thread.
        fragment.activity.runOnUiThread(SearchHomeReloadTask.create(fragment));
    }

    static void onKeywordClick(FragmentDBSearchHomeIDB fragment, String keyword) {
        fragment.activity.performSearch(keyword, true);
    }

    private void updateHistoryVisibility() {
        if (historyView != null) {
            // The history label and divider show only when there is at least one history entry.
            // historyView is null before initHeader runs.
            boolean visible = results != null && results.size() > 0;
            historyView.setVisibility(visible ? View.VISIBLE : View.GONE);
            historyDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void initChips() {
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(activity)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(true)
                .setMaxViewsInRow(6)
                .setGravityResolver(SearchHomeGravityResolver.getInstance())
                .setOrientation(1)
                .setRowStrategy(2)
                .withLastRow(true)
                .build();
        chipsView.setLayoutManager(chipsLayoutManager);
        int spacing = activity.getResources()
                .getDimensionPixelOffset(R.dimen.dialog_margin);
        // Chips get the same pixel gap horizontally and vertically, taken from dialog_margin.
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(spacing, spacing);
        chipsView.addItemDecoration(spacingItemDecoration);
    }

    static int getChipGravity(int position) {
        // Returns Gravity.LEFT for every position; the position argument is not used.
        return Gravity.LEFT;
    }

    @Override
    public void reload() {
        // Refreshes only the history list and its label; the chips and the status layout are left
        // as they are.
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
        updateHistoryVisibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keywords != null) {
            keywords.clear();
            keywords = null;
        }
    }
}
