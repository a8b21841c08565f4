/*
 * Shows media categories as a two-column grid, each category followed by up to four of its
 * children. loadContent binds the views and sets up the grid, but loads only when isRefreshing()
 * is true; otherwise onVisibilityChanged(true) starts the load when no adapter exists yet.
 * loadData marks the fragment busy and starts a background task; loadCategoriesInBackground reads
 * or loads the categories, flattens them into one list and posts it to showItems on the UI thread.
 * showItems builds the adapter or shows an offline or no-data status, and item clicks go to the
 * activity's handleItemSelected.
 */
package com.zenbedex.free.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbedex.free.NewMainActivityDB;
import com.zenbedex.free.R;
import com.zenbedex.free.abtractclass.fragment.FragmentDBIDB;
import com.zenbedex.free.view.CircularProgressBar;
import com.zenbedex.free.view.InfoStatusLayout;

import java.util.ArrayList;

import unnamed.AppExecutors;
import unnamed.HomeCategoryAdapter;
import unnamed.Logger;
import unnamed.MediaCategory;
import unnamed.NetworkUtils;

public class FragmentDBHomeIDB extends FragmentDBIDB {
    public static final String TAG = FragmentDBHomeIDB.class.getSimpleName();
    NewMainActivityDB activity;
    private CircularProgressBar progressBar;
    private RecyclerView listView;
    private HomeCategoryAdapter adapter;
    private InfoStatusLayout statusLayout;

    public FragmentDBHomeIDB() {
    }

    public View createView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        return layoutinflater.inflate(R.layout.fragment_list_datas, viewgroup, false);
    }

    public void loadContent() {
        activity = (NewMainActivityDB)getActivity();
        listView = (RecyclerView)rootView.findViewById(R.id.list_datas);
        statusLayout = (InfoStatusLayout)rootView.findViewById(R.id.layout_result);
        progressBar = (CircularProgressBar)rootView.findViewById(R.id.progressBar1);
        setupGrid();
        if (isRefreshing()) {
            loadData();
        }
    }

    /**
     * Grid of two spans: items whose view type is 1 take both columns, so they fill a row alone,
     * and all other items take one column, two per row. The lookup reads the adapter field, which
     * showItems sets when it attaches the adapter.
     */
    private void setupGrid() {
        listView.setHasFixedSize(false);
        GridLayoutManager gridlayoutmanager = new GridLayoutManager(activity, 2);
        listView.setLayoutManager(gridlayoutmanager);
        gridlayoutmanager.setSpanSizeLookup(new android.support.v7.widget.GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int i) {
                byte byte0 = 1;
                switch (adapter.getItemViewType(i)) {
                    default:
                        byte0 = 1;
                        return byte0;

                    case 1:
                        byte0 = 2;
                        break;
                }
                return byte0;
            }
        });
    }

    /**
     * Does nothing before loadContent sets activity or while a load is running; the status layout
     * is hidden while the progress bar shows.
     */
    public void loadData() {
        if (activity != null && !isBusy()) {
            setBusy(true);
            progressBar.setVisibility(View.VISIBLE);
            statusLayout.setShown(false);
            AppExecutors.getInstance().getExecutor().execute(HomeLoadTask.create(this));
        }
    }

    /**
     * Uses the cached categories and loads them only when none are cached and the device is
     * online; offline with no cache the display list stays null. Example: category A with 6
     * children and B with 2 becomes A, A1 to A4, B, B1, B2, eight items. The log prints 0 for a
     * null list.
     */
    static void loadCategoriesInBackground(FragmentDBHomeIDB fragment) {
        ArrayList<MediaCategory> list = fragment.activity.playlistManager.getHomeCategories();
        if (list == null && NetworkUtils.isOnline(fragment.activity)) {
            fragment.activity.playlistManager.loadHomeCategories(fragment.activity);
            list = fragment.activity.playlistManager.getHomeCategories();
        }
        ArrayList<MediaCategory> displayList = null;
        if (list != null && list.size() > 0) {
            displayList = new ArrayList<>();
            for (MediaCategory category : list) {
                displayList.add(category);
                ArrayList<MediaCategory> children = category.getItems();
                if (children != null && children.size() > 0) {
                    // at most four children are shown under each category
                    displayList.addAll(children.subList(0, Math.min(4, children.size())));
                }
            }
        }
        Logger.d(TAG, new StringBuilder().append("=======>mListDisplay=").append(displayList != null ? displayList.size() : 0).toString());
        fragment.activity.runOnUiThread(HomeUpdateItemsTask.create(fragment, displayList));
    }

    /**
     * The offline check comes first, so even a non-empty list is not shown while offline. Only the
     * offline branch clears busy; an empty or null list while online shows the no-data status.
     */
    public void showItems(ArrayList<MediaCategory> arraylist) {
        progressBar.setVisibility(8);
        if (!NetworkUtils.isOnline(activity)) {
            setBusy(false);
            statusLayout.setShown(true);
            statusLayout.setTitle(R.string.title_offline);
            statusLayout.setInfo(R.string.info_lose_internet);
        } else if (arraylist != null && arraylist.size() > 0) {
            adapter = new HomeCategoryAdapter(activity, arraylist, activity.robotoRegular);
            listView.setAdapter(adapter);
            adapter.setOnItemClickListener(HomeItemClickListener.create(this));
        } else {
            statusLayout.setShown(true);
            statusLayout.setTitle(R.string.info_no_data);
            statusLayout.setInfo(R.string.info_server_error);
        }
    }

    /**
     * Forwards the clicked category to the activity's handleItemSelected.
     */
    static void onCategoryClick(FragmentDBHomeIDB fragment, MediaCategory category) {
        fragment.activity.handleItemSelected(category);
    }

    /**
     * Reloads only when the fragment becomes visible, the activity is bound and no adapter exists
     * yet. busy is cleared first so loadData is not skipped because of an earlier load that left
     * it set.
     */
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible && activity != null && adapter == null) {
            setBusy(false);
            loadData();
        }
    }

}
