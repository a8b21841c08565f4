/*
 * Lists radio categories, each followed by its child entries, in one flat list. loadData shows the
 * spinner, hides the status layout and runs RadioLoadTask on the background executor.
 * loadStationsInBackground takes categories from playlistManager, loading them only when none are
 * cached and the device is online, and posts RadioUpdateItemsTask to the UI thread. showStations
 * then builds a RadioAdapter or shows an offline or no-data message. The first load starts from
 * loadContent when isRefreshing is true, or from onVisibilityChanged once the page is visible and
 * has no adapter yet.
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
import unnamed.Logger;
import unnamed.MediaCategory;
import unnamed.NetworkUtils;
import unnamed.RadioAdapter;

public class FragmentDBRadioIDB extends FragmentDBIDB {
    public static final String TAG = FragmentDBRadioIDB.class.getSimpleName();

    /*Declare variables*/
    NewMainActivityDB activity;
    private RecyclerView recyclerView;
    private InfoStatusLayout statusLayout;
    private CircularProgressBar progressBar;
    /**
     * Null until showStations gets a non-empty list while online. onVisibilityChanged uses that
     * null to decide whether a first load is still needed.
     */
    private RadioAdapter adapter;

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
        // Loads here only when the base class reports a refresh. Otherwise loading waits for
        // onVisibilityChanged.
        if (isRefreshing()) {
            loadData();
        }
    }

    @Override
    public void loadData() {
        // The busy flag keeps overlapping calls from starting a second background load.
        if (activity != null && !isBusy()) {
            setBusy(true);
            progressBar.setVisibility(View.VISIBLE);
            statusLayout.setShown(false);
            AppExecutors.getInstance().getBackgroundExecutor().execute(RadioLoadTask.create(this));
        }
    }

    /**
     * Runs off the UI thread and hands the display list to showStations on the UI thread.
     */
    static void loadStationsInBackground(FragmentDBRadioIDB fragment) {
        NewMainActivityDB activity = fragment.activity;
        ArrayList<MediaCategory> list = activity.playlistManager.getRadioCategories();
        // Loads only when nothing is cached and the device is online. Offline with no cache, list
        // stays null.
        if (list == null && NetworkUtils.isConnected(activity)) {
            activity.playlistManager.loadRadioCategories(activity);
            list = activity.playlistManager.getRadioCategories();
        }
        /*Flatten categories and their children into one display list*/
        ArrayList<MediaCategory> display = null;
        // Example: category A with children a1 and a2, then category B with none, gives the
        // display list A, a1, a2, B. A null or empty list leaves display null, which showStations
        // treats as no data.
        if (list != null && list.size() > 0) {
            display = new ArrayList<>();
            for (MediaCategory category : list) {
                display.add(category);
                ArrayList<MediaCategory> children = category.getItems();
                if (children != null && children.size() > 0) {
                    display.addAll(children);
                }
            }
        }
        Logger.d(TAG, "=======>mListDisplay=" + (display != null ? display.size() : 0));
        activity.runOnUiThread(RadioUpdateItemsTask.create(fragment, display));
    }

    public void showStations(ArrayList<MediaCategory> stations) {
        progressBar.setVisibility(View.GONE);
        // Connectivity is checked again on the UI thread, so being offline shows the offline
        // message even when cached stations were loaded.
        if (!NetworkUtils.isConnected(activity)) {
            setBusy(false);
            statusLayout.setShown(true);
            statusLayout.setTitle(R.string.title_offline);
            statusLayout.setInfo(R.string.info_lose_internet);
        } else {
            if (stations != null && stations.size() > 0) {
                adapter = new RadioAdapter(activity, stations, activity.robotoRegular);
                recyclerView.setAdapter(adapter);
                adapter.setListener(RadioItemClickListener.create(this));
            } else {
                statusLayout.setShown(true);
                statusLayout.setTitle(R.string.info_no_data);
                statusLayout.setInfo(R.string.info_server_error);
            }
        }
    }

    static void onCategoryClick(FragmentDBRadioIDB fragment, MediaCategory category) {
        // A tap on a category or on a child entry goes to the same handleItemSelected call.
        fragment.activity.handleItemSelected(category);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Busy is cleared before loadData so a first load can still start if the flag was left
        // set. A null adapter means no stations have been shown yet.
        if (visible && activity != null && adapter == null) {
            setBusy(false);
            loadData(); // load lan dau
        }
    }

}
