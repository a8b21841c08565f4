/*
 * Base fragment that leaves view creation and content loading to subclasses through createView and
 * loadContent, and runs them at fixed lifecycle points. onCreateView stores the created view in
 * rootView, which loadContent in subclasses reads. The first onActivityCreated reads the arguments
 * and then loads content; later calls and onStart reload only when userVisible is set. The busy
 * and refreshing flags are plain state that subclasses use to skip overlapping loads, and
 * restoreFragment swaps this fragment for one found by id or tag.
 */
package com.zenbedex.free.abtractclass.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import unnamed.NetworkUtils;
import unnamed.PlayerManager;
import unnamed.StringUtils;

public abstract class FragmentDBIDB extends Fragment {
    public static final String TAG = FragmentDBIDB.class.getSimpleName();

    /**
     * Filled by loadArguments; findFallbackFragment looks up by this id when it is above zero and
     * only otherwise by fragmentName as a tag.
     */
    public int fragmentId;
    public String fragmentName;
    public View rootView;
    private RelativeLayout bannerLayout;
    /**
     * Set on the first onActivityCreated so arguments are read only once per instance.
     */
    private boolean initialized;
    private boolean activityCreated;
    private boolean userVisible;
    /**
     * Subclasses set this before starting a load and clear it when results arrive; their loadData
     * returns early while it is true.
     */
    private boolean busy;
    private boolean refreshing;

    public abstract View createView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle);

    public abstract void loadContent();

    public FragmentDBIDB() {
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        rootView = createView(layoutinflater, viewgroup, bundle);
        return rootView;
    }

    /**
     * Arguments must be loaded before loadContent because subclasses read fields set there, such
     * as the list type. activityCreated is set last, so onStart can only reload once this method
     * has run at least once.
     */
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        if (!initialized) {
            initialized = true;
            loadArguments();
            loadContent();
        } else if (userVisible) {
            loadContent();
        }
        activityCreated = true;
    }

    public void onStart() {
        super.onStart();
        if (userVisible && activityCreated) {
            loadContent();
        }
    }

    /**
     * Missing keys give a null name and an id of 0, which makes findFallbackFragment return null;
     * a null bundle leaves both fields unchanged.
     */
    public void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentName = bundle.getString("name_fragment");
            fragmentId = bundle.getInt("id_fragment");
        }
    }

    /**
     * Removal and showing the fallback go into one transaction; if no fallback is found only the
     * removal is committed.
     */
    public void restoreFragment(FragmentActivity activity) {
        Fragment fragment = null;
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(this);
        fragment = findFallbackFragment(activity);
        if (fragment != null) {
            transaction.show(fragment);
        }
        transaction.commit();
    }

    /**
     * Example: id 0 and name "home" look up the tag "home"; id 0 with an empty or null name
     * returns null without a lookup.
     */
    public Fragment findFallbackFragment(FragmentActivity activity) {
        Fragment fragment = null;
        if (fragmentId > 0) {
            fragment = activity.getSupportFragmentManager().findFragmentById(fragmentId);
        } else if (!StringUtils.isEmpty(fragmentName)) {
            fragment = activity.getSupportFragmentManager().findFragmentByTag(fragmentName);
        }
        return fragment;
    }

    /**
     * Hooks from here to onDataChanged do nothing by default; subclasses override the ones they
     * need.
     */
    public void reload() {
    }

    public void loadData() {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onDataChanged(String id, boolean favorite) {
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void hideBanner() {
        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The banner is shown (visibility 0 is VISIBLE) only when online and PlayerManager reports no
     * tracks; every other case hides it. Nothing happens while bannerLayout is null.
     */
    public void updateBanner(Context context) {
        if (bannerLayout != null) {
            if ((NetworkUtils.isOnline(context)) && !PlayerManager.getInstance().hasTracks()) {
                bannerLayout.setVisibility(0);
            } else {
                hideBanner();
            }
        }
    }

    /**
     * Default for fragments without a progress view; subclasses report their own loading state.
     */
    public boolean isLoadingVisible() {
        return false;
    }

    public void onAdapterUpdated() {
    }

}
