/*
 * Hosts the main screen: a three-tab pager for home, radio and my music, backed by tabFragments,
 * plus a container that replaces the tabs when a category with items is opened in detail mode.
 * onCreate finds the views, starts the ads and the player receiver, and then calls setupTabs.
 * setupTabs builds the fragments and links each tab selection to the pager and to that fragment's
 * loadData. Search text, favorite playback events and connectivity changes are passed to every tab
 * fragment through FragmentDBIDB methods. A back press first collapses the search view, then pops
 * detail fragments through handleBackPress, and only then finishes the activity, and only when the
 * player has tracks.
 */
package com.zenbedex.free;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbedex.free.abtractclass.fragment.FragmentDBIDB;
import com.zenbedex.free.abtractclass.fragment.FragmentListPagerAdapter;
import com.zenbedex.free.fragment.FragmentDBHomeIDB;
import com.zenbedex.free.fragment.FragmentDBPlaylistIDB;
import com.zenbedex.free.fragment.FragmentDBRadioIDB;
import com.zenbedex.free.fragment.FragmentDBSeeMoreIDB;
import com.zenbedex.free.view.ViewPagerDB;

import java.util.ArrayList;

import unnamed.ActionListener;
import unnamed.AppExecutors;
import unnamed.Callback;
import unnamed.MediaCategory;
import unnamed.NetworkUtils;
import unnamed.PlayerManager;
import unnamed.StringUtils;

/**
 * Implementing FragmentActivityDBIDB.ConnectivityListener is what gives this class
 * onConnectivityChanged.
 */
public class NewMainActivityDB extends FragmentActivityDBIDB implements FragmentActivityDBIDB.ConnectivityListener {

    public static final String TAG = NewMainActivityDB.class.getSimpleName();

    private ViewPagerDB viewPager;
    private FragmentListPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private FragmentDBHomeIDB homeFragment;
    private FragmentDBRadioIDB radioFragment;
    private FragmentDBPlaylistIDB playlistFragment;
    private AppBarLayout appBarLayout;

    private FrameLayout container;
    /**
     * Holds the pager's pages in tab order. setupTabs fills it; search, connectivity and ad
     * handling read it; onDestroy clears it and sets it to null, which is why its readers check
     * for null.
     */
    ArrayList<Fragment> tabFragments = new ArrayList<>();


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_main);
        setupActionBar();
        setConfirmExitOnBack(true);

        // Marks the player manager ready for as long as this screen lives; cleanupBeforeExit
        // sets it back to false.
        playerManager.setReady(true);

        // Starts with an empty title; setDetailMode(false) restores this same empty title when
        // detail mode ends.
        setActionBarTitle("");

        createFragmentList();

        this.appBarLayout = ((AppBarLayout) findViewById(R.id.app_bar));
        this.tabLayout = ((TabLayout) findViewById(R.id.tab_layout));
        this.tabLayout.setTabTextColors(getResources().getColor(R.color.white_secondary_text),
                -1);
        this.tabLayout.setSelectedTabIndicatorColor(-1);
        // Mode 1 and gravity 0 are TabLayout's fixed mode and fill gravity, so the three tabs
        // split the width evenly.
        this.tabLayout.setTabMode(1);
        this.tabLayout.setTabGravity(0);
        ViewCompat.setElevation(this.tabLayout, 0.0f);
        this.viewPager = ((ViewPagerDB) findViewById(R.id.view_pager));
        // Swiping between pages is allowed, and the tabs follow swipes through the page change
        // listener added in setupTabs.
        this.viewPager.setPagingEnabled(true);
        this.container = (FrameLayout) findViewById(R.id.container);

        // Consume touches so they don't reach the views underneath
        findViewById(R.id.img_touch).setOnTouchListener(MainConsumeTouchListener.getInstance());
        isActive = true;
        registerPlayerReceiver();
        setTranslucentStatus(true);

        // The interstitial is requested only when there is a connection at creation time.
        if (NetworkUtils.isConnected(this)) {
            showInterstitialAd(this);
        }
        loadBannerAd();
        // setupTabs must come after the pager and tab layout are looked up above, because it uses
        // both.
        setupTabs();
        showRateDialog();
    }

    /**
     * Returns true for every event, so the event counts as handled and goes no further.
     */
    static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * In this class it is called once, from onCreate. A second call would append three more tabs
     * and three more fragments to the same lists.
     */
    public void setupTabs() {

        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_home));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_radio));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_my_music));

        // The order of tabFragments must match the tab order, because tab positions index straight
        // into this list.
        homeFragment = (FragmentDBHomeIDB)
                Fragment.instantiate(this, FragmentDBHomeIDB.class.getName(), new Bundle());
        tabFragments.add(homeFragment);
        radioFragment = (FragmentDBRadioIDB)
                Fragment.instantiate(this, FragmentDBRadioIDB.class.getName(), new Bundle());
        tabFragments.add(radioFragment);
        // Only the home tab is marked refreshing at setup, because position 0 is the page the
        // pager shows first.
        homeFragment.setRefreshing(true);
        playlistFragment = (FragmentDBPlaylistIDB)
                Fragment.instantiate(this, FragmentDBPlaylistIDB.class.getName(), new Bundle());
        tabFragments.add(playlistFragment);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), tabFragments);
        viewPager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the page count (3) keeps every tab fragment alive while
        // another tab is shown.
        viewPager.setOffscreenPageLimit(tabFragments.size());
        // This listener moves the tab selection to follow swipes, which also fires onTabSelected
        // below, so loadData runs for swipes as well as taps. The override only calls super.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabReselected(TabLayout.Tab tab) {
            }

            // A change of selection also asks that tab's fragment to load data. Reselecting the
            // current tab does nothing. The cast needs every entry of tabFragments to be a
            // FragmentDBIDB.
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                ((FragmentDBIDB) tabFragments.get(tab.getPosition())).loadData();
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }


    /**
     * The base teardown runs first. Afterwards the tab list is gone, and the null checks in the
     * fan-out methods skip it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tabFragments != null) {
            tabFragments.clear();
            tabFragments = null;
        }
    }

    /**
     * Shows the home icon as a logo with no up arrow. setDetailMode(false) repeats these same
     * settings to return to this state.
     */
    private void setupActionBar() {
        setupToolbar();
        removeActionBarElevation();
        setActionBarColor(0);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setIcon(R.drawable.icon_home_24dp);
    }

    /**
     * Only onAction does anything: activating the search item opens the search screen. The other
     * three callbacks are empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_main, menu);
        setupSearchView(menu, R.id.action_search, new ActionListener() {
            @Override
            public void onAction() {
                openSearch();
            }

            @Override
            public void onActionWith(String data) {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onDismissWith(String data) {

            }
        });
        return true;
    }

    /**
     * Each method in this class that starts another activity clears screenVisible first. Here the
     * current query is also cleared before SearchActivityDB opens.
     */
    public void openSearch() {
        clearSearch();
        screenVisible = false;
        startActivity(new Intent(this, SearchActivityDB.class));
    }

    /**
     * The up button runs the same pop logic as the back key but never finishes the activity, and
     * its result is ignored. Every case still goes on to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                handleBackPress();
                break;
            case R.id.action_setting:
                openSettings();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openSettings() {
        screenVisible = false;
        startActivity(new Intent(this, SettingActivityDB.class));
    }

    /**
     * Each tab fragment gets the new state through onVisibilityChanged, which needs every entry to
     * be a FragmentDBIDB. Offline, playback is then told to stop; online, the banner ad is loaded
     * again.
     */
    @Override
    public void onConnectivityChanged(boolean connected) {
        if (tabFragments != null && tabFragments.size() > 0) {
            for (Fragment fragment : tabFragments) {
                ((FragmentDBIDB) fragment).onVisibilityChanged(connected);
            }
        }
        if (!connected) {
            sendPlayerAction(".action.STOP");
        } else {
            loadBannerAd();
        }
    }


    /**
     * openFavorites and openHistory only pass the fixed type codes 14 and 22 to openDetailTracks.
     */
    public void openFavorites() {
        openDetailTracks(14);
    }

    /**
     * DetailTracksActivityDB gets the code under the extra key "type". The same path serves
     * favorites, history, categories without items (16) and page 12.
     */
    public void openDetailTracks(int type) {
        screenVisible = false;
        Intent intent = new Intent(this, DetailTracksActivityDB.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    public void openHistory() {
        openDetailTracks(22);
    }

    /**
     * Null is ignored. The category is stored as current first, so handleBackPress can later read
     * its name for the title. A category with items switches to detail mode and shows the see-more
     * fragment in the container; a category without items opens the detail tracks screen with type
     * 16 instead.
     */
    public void handleItemSelected(MediaCategory category) {
        if (category != null) {
            playlistManager.setCurrentCategory(category);
            if (category.hasItems()) {
                setDetailMode(true);
                setActionBarTitle(category.getName());
                Bundle args = new Bundle();

                // Which show call is used depends on whether getFirstFragmentTag gives an empty
                // tag. Both calls use the same fragment tag, container and class.
                String tag = getFirstFragmentTag();
                if (StringUtils.isEmpty(tag)) {
                    showFragmentWithId("TAG_FRAGMENT_YOUTUBE_SEE_MORE", R.id.container, FragmentDBSeeMoreIDB.class.getName(), 0, args);
                } else {
                    showFragmentWithName("TAG_FRAGMENT_YOUTUBE_SEE_MORE", R.id.container, FragmentDBSeeMoreIDB.class.getName(), tag, args);
                }

            } else {
                openDetailTracks(16);
            }
        }
    }

    /**
     * Exactly one side is visible at a time: either the container, or the tab layout together with
     * the pager. Entering detail mode also expands the app bar and swaps the logo for a back
     * arrow. Leaving restores the logo, icon and empty title set by setupActionBar.
     */
    public void setDetailMode(boolean detailMode) {
        container.setVisibility(detailMode ? View.VISIBLE : View.GONE);
        tabLayout.setVisibility(detailMode ? View.GONE : View.VISIBLE);
        viewPager.setVisibility(detailMode ? View.GONE : View.VISIBLE);
        if (detailMode) {
            appBarLayout.setExpanded(detailMode);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        } else {
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setIcon(R.drawable.icon_home_24dp);
            setActionBarTitle("");
        }
    }

    /**
     * The back key is handled in order. An open search view is collapsed. Failing that,
     * handleBackPress tries to pop a detail fragment. Failing that, if the player has tracks,
     * cleanup runs and the activity finishes. With an empty queue the key falls through to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.searchView != null && !this.searchView.isIconified()) {
                this.searchView.setIconified(true);
                return true;
            }
            if (handleBackPress()) {
                return true;
            }
            if (PlayerManager.getInstance().hasTracks()) {
                // Cleanup runs before finish, so the player manager is marked not ready while this
                // activity is still alive.
                cleanupBeforeExit();
                screenVisible = false;
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true when back was consumed. While any stacked fragment shows its loading view, back
     * is swallowed without a pop. Otherwise, after a pop succeeds, detail mode stays on while
     * fragments remain and the title is taken again from the current category; when none remain,
     * the tabs come back. False means nothing was popped.
     */
    private boolean handleBackPress() {
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if ((fragment instanceof FragmentDBIDB) && ((FragmentDBIDB) fragment).isLoadingVisible()) {
                    return true;
                }
            }
        }
        if (popFragment((Callback) null)) {
            // The size is read after the pop, so it counts the fragments that remain.
            if (fragments.size() >= 1) {
                setDetailMode(true);
                MediaCategory category = playlistManager.getCurrentCategory();
                if (category != null) {
                    setActionBarTitle(category.getName());
                }
            } else {
                setDetailMode(false);
            }
            return true;
        }
        return false;
    }


    /**
     * Runs the base search, then passes the keyword and immediate to each tab fragment. voice goes
     * only to super. Entries that are not FragmentDBIDB are skipped.
     */
    public void searchFragments(String keyword, boolean immediate, boolean voice) {
        super.searchFragments(keyword, immediate, voice);
        if (tabFragments != null && tabFragments.size() > 0) {
            for (Fragment fragment : tabFragments) {
                if (fragment instanceof FragmentDBIDB){
                    ((FragmentDBIDB) fragment).onDataChanged(keyword, immediate);
                }
            }
        }
    }

    @Override
    public void onPlaybackEvent(String data, String action, String videoId, int value) {
        super.onPlaybackEvent(data, action, videoId, value);
        // A value of 7 means favorite. verify is false here to avoid echoing the event.
        if (action.equalsIgnoreCase(getPackageName() + ".action.ACTION_FAVORITE")) {
            // Other actions are left to the base class. A value of 8, for example, passes
            // immediate as false.
            searchFragments(data, value == 7, false);
        }
    }

    /**
     * After the base layout is hidden, a MainHideAdsRunnable for this activity runs on the shared
     * executor rather than on the calling thread.
     */
    public void hideAdLayout() {
        super.hideAdLayout();
        AppExecutors.getInstance().getExecutor().execute(MainHideAdsRunnable.create(this));
    }

    /**
     * Covers both lists: the stacked detail fragments and the tab fragments.
     */
    static void hideAllFragmentAds(NewMainActivityDB activity) {
        activity.hideFragmentAds(activity.fragments);
        activity.hideFragmentAds(activity.tabFragments);
    }


    /**
     * Fragment ads are shown again only when the device is online and the player has no tracks.
     * Otherwise only the base layout changes.
     */
    public void showAdLayout() {
        super.showAdLayout();
        if (NetworkUtils.isConnected(this) && !PlayerManager.getInstance().hasTracks()) {
            AppExecutors.getInstance().getExecutor().execute(MainShowAdsRunnable.create(this));
        }
    }

    /**
     * Covers the same two lists as hideAllFragmentAds.
     */
    static void showAllFragmentAds(NewMainActivityDB activity) {
        activity.showFragmentAds(activity.fragments);
        activity.showFragmentAds(activity.tabFragments);
    }

    /**
     * 9 reloads the playlist tab if that tab exists; 12 opens the chosen playlist's tracks. Every
     * other value is ignored.
     */
    public void showPage(int resId) {
        switch (resId) {
            case 9:
                if (this.playlistFragment != null) {
                    this.playlistFragment.reload();
                    break;
                }
                break;
            case 12:
                openDetailTracks(12);
                break;
            default:
                break;
        }
    }

    /**
     * Called from onKeyDown just before finish, when the player has tracks.
     */
    public void cleanupBeforeExit() {
        super.cleanupBeforeExit();
        playerManager.setReady(false);
    }
}
