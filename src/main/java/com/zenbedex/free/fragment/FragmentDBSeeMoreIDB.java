/*
 * Shows the children of the category held as current in playlistManager. loadContent reads that
 * category and calls loadData only if one is set. loadData runs SeeMoreLoadTask on the background
 * executor. loadItemsInBackground fetches details for each child whose video count is still zero
 * while the device is online, then posts SeeMoreUpdateItemsTask to the UI thread. showItems clears
 * the busy flag and either builds a SeeMoreAdapter or shows an offline or no-data message. Taps
 * are passed to the activity's handleItemSelected.
 */
package com.zenbedex.free.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import unnamed.MediaCategory;
import unnamed.NetworkUtils;
import unnamed.RemoteApi;
import unnamed.SeeMoreAdapter;

public class FragmentDBSeeMoreIDB extends FragmentDBIDB {
    public static final String TAG = FragmentDBSeeMoreIDB.class.getSimpleName();

    /*Declare variables*/
    NewMainActivityDB activity;
    private RecyclerView recyclerView;
    private InfoStatusLayout statusLayout;
    private CircularProgressBar progressBar;
    private SeeMoreAdapter adapter;
    /**
     * Set in loadContent. loadItemsInBackground reads it, so it must be non-null whenever a load
     * runs.
     */
    MediaCategory category;

    /*Create views*/

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_datas, container, false);
    }

    @Override
    public void loadContent() {
        /*Init activity*/
        activity = (NewMainActivityDB) getActivity();
        /*Init RecyclerView*/
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_datas);
        statusLayout = (InfoStatusLayout) rootView.findViewById(R.id.layout_result);
        progressBar = (CircularProgressBar) rootView.findViewById(R.id.progressBar1);
        activity.setupRecyclerView(recyclerView, (Drawable) null);
        /*check category*/
        category = activity.playlistManager.getCurrentCategory();
        // With no current category nothing loads, and the list stays empty with no status message.
        if (category != null) {
            loadData();
        }
    }

    @Override
    public void loadData() {
        // The busy flag stops overlapping loads until showItems clears it.
        if (activity != null && !isBusy()) {
            setBusy(true);
            progressBar.setVisibility(View.VISIBLE);
            statusLayout.setShown(false);
            AppExecutors.getInstance().getBackgroundExecutor().execute(SeeMoreLoadTask.create(this));
        }
    }

    /**
     * Runs off the UI thread and hands the children to showItems on the UI thread.
     */
    static void loadItemsInBackground(FragmentDBSeeMoreIDB fragment) {
        ArrayList<MediaCategory> list = fragment.category.getItems();
        // A null or empty child list skips the fetch loop and is passed on unchanged.
        if (list != null && list.size() > 0) {
            /*Fetch details of items not loaded yet*/
            for (MediaCategory item : list) {
                // A zero video count marks a child that still needs its details. Connectivity is
                // checked for each child, so a lost connection stops fetches for the rest.
                if (item.getVideoCount() == 0L && NetworkUtils.isConnected(fragment.activity)) {
                    RemoteApi.loadCategoryInfo(item, true);
                }
            }
        }
        fragment.activity.runOnUiThread(SeeMoreUpdateItemsTask.create(fragment, list));
    }

    public void showItems(ArrayList<MediaCategory> items) {
        progressBar.setVisibility(View.GONE);
        // Busy is cleared before the result is shown, so loadData can run again.
        setBusy(false);
        // Offline, the status message replaces the list even if items were loaded.
        if (!NetworkUtils.isConnected(activity)) {
            statusLayout.setShown(true);
            statusLayout.setTitle(R.string.title_offline);
            statusLayout.setInfo(R.string.info_lose_internet);
        } else {
            if (items != null && items.size() > 0) {
                adapter = new SeeMoreAdapter(activity, items, activity.robotoRegular);
                recyclerView.setAdapter(adapter);
                adapter.setListener(SeeMoreItemClickListener.create(this));
            } else {
                statusLayout.setShown(true);
                statusLayout.setTitle(R.string.info_no_data);
                statusLayout.setInfo(R.string.info_server_error);
            }
        }
    }

    static void onCategoryClick(FragmentDBSeeMoreIDB fragment, MediaCategory category) {
        // Passes the tapped child category to the activity's handleItemSelected.
        fragment.activity.handleItemSelected(category);
    }
}
