/*
 * Runs the search screen, where queries typed in the toolbar search view produce suggestions and,
 * once submitted, results in three tabbed fragments. Suggestions are fetched on a shared executor,
 * posted back with runOnUiThread and shown through a cursor-backed adapter. A submitted query or a
 * tapped suggestion pushes the URL-encoded query into the three tab fragments. A separate
 * container above the tabs holds the detail fragments pushed by showDetailFragment and
 * showPlaylistFragment, and setResultsVisible switches between that container and the tab/pager
 * pair. The back key and the up button both go through goBack, which unwinds pushed fragments
 * before the activity finishes.
 */
package com.zenbedex.free;

import android.database.MatrixCursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbedex.free.abtractclass.fragment.FragmentDBIDB;
import com.zenbedex.free.abtractclass.fragment.FragmentListPagerAdapter;
import com.zenbedex.free.fragment.FragmentDBDetailTracksIDB;
import com.zenbedex.free.fragment.FragmentDBSearchHomeIDB;
import com.zenbedex.free.fragment.FragmentDBYoutubePlaylistIDB;
import com.zenbedex.free.view.ViewPagerDB;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import unnamed.ActionListener;
import unnamed.AppExecutors;
import unnamed.HttpUtils;
import unnamed.NetworkUtils;
import unnamed.StringUtils;
import unnamed.SuggestionAdapter;
import unnamed.SuggestionParser;

/**
 * Activity used to search for online playlists, videos and channels
 */
public class SearchActivityDB extends FragmentActivityDBIDB implements FragmentActivityDBIDB.ConnectivityListener {
    public static final String TAG = SearchActivityDB.class.getSimpleName();
    /**
     * Title that goBack restores when a pop leaves fragments on the stack; only
     * showPlaylistFragment assigns it.
     */
    private String savedQuery;
    private AppBarLayout appBar;
    private TabLayout tabLayout;
    public ViewPagerDB viewPager;
    /**
     * Fragment declared in the layout and found in onCreate; reloadHomeFragment null-checks it
     * because findFragmentById returns null when the id is absent.
     */
    FragmentDBSearchHomeIDB homeFragment;
    private FragmentListPagerAdapter pagerAdapter;

    private FragmentDBDetailTracksIDB tracksFragment;
    private FragmentDBYoutubePlaylistIDB playlistFragment, channelFragment;
    private FrameLayout container;
    /**
     * Captured in onCreateOptionsMenu and null before it, which is why setSearchItemVisible checks
     * it.
     */
    private Menu optionsMenu;
    /**
     * Pager pages in tab order, so tab position i maps to index i; onDestroy clears the list and
     * sets it to null.
     */
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    /**
     * Current suggestion strings; onSuggestionClick indexes into this list with the clicked
     * position, which equals the _id given to that row in showSuggestions.
     */
    ArrayList<String> suggestions;
    /**
     * Column names and one reusable row array used to build suggestionCursor; the same row array
     * is refilled for every addRow call.
     */
    String[] cursorColumns;
    Object[] cursorRow;
    /**
     * Closed before each replacement and again in onDestroy.
     */
    MatrixCursor suggestionCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        setupToolbar();
        setActionBarTitleFromResource(R.string.title_search);
        //hide shadow
        removeActionBarElevation();
        // A color int of 0 is fully transparent, so the tab strip's colors show through the
        // toolbar.
        setActionBarColor(0);
        setTranslucentStatus(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabTextColors(getResources().getColor(R.color.white_secondary_text), Color.WHITE);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        ViewCompat.setElevation(tabLayout, 0);
        appBar = (AppBarLayout) findViewById(R.id.app_bar);

        createFragmentList();
        viewPager = (ViewPagerDB) findViewById(R.id.view_pager);
        viewPager.setPagingEnabled(true);

        container = (FrameLayout) findViewById(R.id.container);
        // consume all touches on the overlay
        findViewById(R.id.img_touch).setOnTouchListener(SearchOverlayTouchListener.getInstance());
        registerPlayerReceiver();

        // Looked up before setupTabs hides the tabs and the pager, so the home fragment is what
        // shows until the first search.
        homeFragment = (FragmentDBSearchHomeIDB) getSupportFragmentManager().findFragmentById(R.id.fragment_home_search);
        setupTabs();

        loadBannerAd();
        // The interstitial is tried only when online at creation; the banner is requested
        // regardless and again in onConnectivityChanged when the connection returns.
        if (NetworkUtils.isOnline(this)) {
            showInterstitialAd(this);
        }

    }

    /**
     * Always returns true, which Android touch handling treats as consumed; the view and the event
     * are ignored.
     */
    static boolean consumeOverlayTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Builds the three tabs and their result fragments in the same order, so tab position i always
     * maps to tabFragments.get(i); performSearch relies on playlists at 0, videos at 1 and channels
     * at 2.
     */
    private void setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_playlists));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_videos));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_channels));

        Bundle playlistsBundle = new Bundle();
        // The playlist and channel tabs use the same fragment class and differ only in this type
        // argument.
        playlistsBundle.putInt("type", 15);
        playlistFragment = (FragmentDBYoutubePlaylistIDB) Fragment.instantiate(this, FragmentDBYoutubePlaylistIDB.class.getName(), playlistsBundle);

        tabFragments.add(playlistFragment);

        Bundle tracksBundle = new Bundle();
        tracksBundle.putInt("type", 17);
        tracksFragment = (FragmentDBDetailTracksIDB) Fragment.instantiate(this, FragmentDBDetailTracksIDB.class.getName(), tracksBundle);

        tabFragments.add(tracksFragment);

        Bundle channelBundle = new Bundle();
        channelBundle.putInt("type", 23);
        channelFragment = (FragmentDBYoutubePlaylistIDB) Fragment.instantiate(this, FragmentDBYoutubePlaylistIDB.class.getName(), channelBundle);

        tabFragments.add(channelFragment);

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), tabFragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count (3) keeps every tab page alive while swiping instead of
        // destroying and rebuilding it.
        viewPager.setOffscreenPageLimit(tabFragments.size());
        // The base listener moves the tab indicator as the pager scrolls; the override only
        // delegates to it.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab clears the search field, re-expands the app bar, moves the pager
                // and asks that page to load. The cast requires every tab fragment to extend
                // FragmentDBIDB.
                clearSearch();
                appBar.setExpanded(true);
                viewPager.setCurrentItem(tab.getPosition());
                ((FragmentDBIDB) tabFragments.get(tab.getPosition())).loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Starts on the playlists page with the tabs and pager hidden; performSearch or
        // setResultsVisible(false) reveals them.
        viewPager.setCurrentItem(0);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.INVISIBLE);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //We close search view only if present 
            if (searchView != null && !searchView.isIconified()) {
                searchView.setIconified(true);
            } else {
                goBack();
            }
            // Back is always consumed here, so the system never finishes the activity on its own:
            // an open search view collapses first, otherwise goBack decides.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button shares goBack with the back key, but the result still comes from
                // super.
                goBack();
                break;
        }
        return super.onOptionsItemSelected(item); 
    }

    /**
     * pop fragment back if showing fragment
     * otherwise finish activity
     */
    private void goBack() {
        // While any FragmentDBIDB in the inherited list shows its loading indicator, back does
        // nothing at all.
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof FragmentDBIDB) {
                    if (((FragmentDBIDB) fragment).isLoadingVisible()) {
                        return;
                    }
                }
            }
        }
        // After a successful pop, a non-empty stack keeps the container and restores savedQuery as
        // the title; an empty stack restores the search title and calls setResultsVisible(false),
        // which shows the tabs.
        if (popFragment(null)) {
            if (fragments.size() > 0) {
                setActionBarTitle(savedQuery);
                setResultsVisible(true);
            } else {
                setActionBarTitleFromResource(R.string.title_search);
                setResultsVisible(false);
            }

        } else {
            // When nothing was popped and the tabs are showing, back switches to the container.
            // setResultsVisible(true) hides the search item and the next call shows it again, so
            // the order matters. The activity finishes only when the tabs are already hidden.
            if (tabLayout.getVisibility() == View.VISIBLE) {
                setResultsVisible(true);
                setSearchItemVisible(true);
            } else {
                screenVisible = false;
                finish();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        optionsMenu = menu;
        // onActionWith requests suggestions for non-empty text, onDismissWith puts the query in
        // the field and runs a search saved to history, and onAction empties the field.
        setupSearchView(menu, R.id.action_search, new ActionListener() {
            @Override
            public void onActionWith(String query) {
                if (!TextUtils.isEmpty(query)) {
                    fetchSuggestions(query);
                }
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onDismissWith(String query) {
                if (!TextUtils.isEmpty(query)) {
                    searchView.setQuery(query, false);
                    performSearch(query, true);
                }
            }

            @Override
            public void onAction() {
                searchView.setQuery("", false);
            }
        });

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            // The click position indexes suggestions, and the search is saved to history.
            // Returning false leaves SearchView free to apply its default suggestion handling as
            // well.
            public boolean onSuggestionClick(int position) {
                if (suggestions != null && suggestions.size() > 0) {
                    searchView.setQuery(suggestions.get(position), true);
                    performSearch(suggestions.get(position), true);
                }
                return false;

            }

        });
        return true;
    }

    public void performSearch(String query, boolean saveSearchHistory) {
        if (!TextUtils.isEmpty(query)) {
            setResultsVisible(false);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            // Each fragment gets the encoded query, but the flag is true only for the page on
            // screen: with page 1 showing, only tracksFragment gets true and the other two get
            // false.
            int pager = viewPager.getCurrentItem();
            playlistFragment.setBonusData(StringUtils.encodeUrl(query), pager == 0);
            tracksFragment.setBonusData(StringUtils.encodeUrl(query), pager == 1);
            channelFragment.setBonusData(StringUtils.encodeUrl(query), pager == 2);
            if (saveSearchHistory) {
                // Only searches whose flag is true are recorded as keywords.
                playlistManager.addKeyword(query, SearchHistorySavedCallback.create(this));
            }
        }
    }

    /**
     * Posts the home reload through runOnUiThread, which runs it at once when already on the UI
     * thread and queues it otherwise.
     */
    static void onSearchHistorySaved(SearchActivityDB activity) {
        activity.runOnUiThread(SearchHomeReloadRunnable.create(activity));
    }

    /**
     * Does nothing when onCreate found no home fragment.
     */
    static void reloadHomeFragment(SearchActivityDB activity) {
        if (activity.homeFragment != null) {
            activity.homeFragment.reload();
        }
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        if (connected) {
            loadBannerAd();
        }
    }

    /**
     * fetch suggestions using Internet
     */
    private void fetchSuggestions(String query) {
        // The request goes to the shared executor so the UI thread does not wait on the network.
        Executor executor = AppExecutors.getInstance().getExecutor();
        executor.execute(SearchSuggestionFetchRunnable.create(this, query));
    }

    static void downloadSuggestions(SearchActivityDB activity, String query) {
        // The URL-encoded query fills the %1$s slot of the request.
        InputStream stream = HttpUtils.getInputStream(String.format("http://suggestqueries.google.com/complete/search?ds=yt&output=toolbar&hl=pt-BR&q=%1$s",
                StringUtils.encodeUrl(query)));
        // A null stream or a null parse result drops the update, and the previous suggestions stay
        // on screen.
        if (stream != null) {
            ArrayList<String> list = SuggestionParser.parse(stream);
            if (list != null) {
                activity.runOnUiThread(SearchSuggestionsLoadedRunnable.create(activity, list));
            }
        }
    }

    static void onSuggestionsLoaded(SearchActivityDB activity, ArrayList<String> list) {
        activity.showSuggestions(list);
    }

    private void showSuggestions(ArrayList<String> list) {
        // The old adapter is detached first, so the view stops reading the cursor that is closed
        // just below.
        searchView.setSuggestionsAdapter(null);
        if (suggestions != null) {
            suggestions.clear();
            suggestions = null;
        }
        suggestions = list;
        // A failure while closing the old cursor is only logged, so the new suggestions still
        // appear.
        try {
            cursorRow = null;
            cursorColumns = null;
            if (suggestionCursor != null) {
                suggestionCursor.close();
                suggestionCursor = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // _id is the column name Android cursor adapters need. Each string becomes one row: the
        // list [a, b] gives rows (0, a) and (1, b); an empty list gives an empty cursor.
        cursorColumns = new String[]{"_id", "text"};
        cursorRow = new Object[]{0, "default"};
        suggestionCursor = new MatrixCursor(cursorColumns);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            cursorRow[0] = i;
            cursorRow[1] = list.get(i);
            suggestionCursor.addRow(cursorRow);
        }
        SuggestionAdapter adapter = new SuggestionAdapter(this, suggestionCursor, list);
        searchView.setSuggestionsAdapter(adapter);
    }

    /**
     * true shows the container of pushed fragments and hides the tabs, the pager and the search
     * item; false does the reverse. The app bar is re-expanded only when the container is shown.
     */
    public void setResultsVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
        tabLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        viewPager.setVisibility(visible ? View.GONE : View.VISIBLE);
        setSearchItemVisible(!visible);
        if (visible) {
            appBar.setExpanded(true);
        }
    }

    private void setSearchItemVisible(boolean visible) {
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.action_search).setVisible(visible);
        }
    }

    public void showDetailFragment(int type, String itemTitle, String songFmUrl) {
        setActionBarTitle(itemTitle);
        setResultsVisible(true);
        //youtube tracks
        Bundle bundle = new Bundle();
        // Incoming type 2 becomes bundle type 15 and any other value becomes 23. getFragmentTag
        // then names the tag, so type 2 gives TAG_FRAGMENT_YOUTUBE_PLAYLIST.
        bundle.putInt("type", type == 2 ? 15 : 23);
        if (!TextUtils.isEmpty(songFmUrl)) {
            bundle.putString("bonus_data", songFmUrl);
        }

        // With no pushed fragment yet, the new one is shown relative to the layout's home fragment
        // id; otherwise relative to the tag returned by getFirstFragmentTag.
        String tag = getFirstFragmentTag();
        if (TextUtils.isEmpty(tag)) {
            showFragmentWithId(getFragmentTag(bundle.getInt("type")), R.id.container, FragmentDBDetailTracksIDB.class.getName(), R.id.fragment_home_search, bundle);
        } else {
            showFragmentWithName(getFragmentTag(bundle.getInt("type")), R.id.container, FragmentDBDetailTracksIDB.class.getName(), tag, bundle);
        }

    }

    public void showPlaylistFragment(String itemTitle, String songFmUrl) {
        setActionBarTitle(itemTitle);
        // Stored so that goBack can restore this title after a later pop.
        savedQuery = itemTitle;
        setResultsVisible(true);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 25);
        if (!StringUtils.isEmpty(songFmUrl)) {
            bundle.putString("bonus_data", songFmUrl);
        }
        String tag = getFirstFragmentTag();
        if (TextUtils.isEmpty(tag)) {
            showFragmentWithId(getFragmentTag(25), R.id.container, FragmentDBYoutubePlaylistIDB.class.getName(), R.id.fragment_home_search, bundle);
        } else {
            showFragmentWithName(getFragmentTag(25), R.id.container, FragmentDBYoutubePlaylistIDB.class.getName(), tag, bundle);
        }

    }

    /**
     * Returns null for any type other than 15, 23 or 25.
     */
    private String getFragmentTag(int type) {
        switch (type) {
            case 15:
                return "TAG_FRAGMENT_YOUTUBE_PLAYLIST";
            case 23:
                return "TAG_FRAGMENT_YOUTUBE_CHANNEL";
            case 25:
                return "TAG_FRAGMENT_YOUTUBE_DETAIL_CHANNEL";
        }
        return null;
    }

    @Override
    public void onLoadingStarted() {
        super.onLoadingStarted();
        // Besides the base behaviour, passes the hide-ads action suffix to broadcastPlayerAction
        // when loading starts.
        broadcastPlayerAction(".action.ACTION_HIDE_ADS");
    }

    @Override
    public void onPlaybackEvent(String path, String action, String artworkPath, int recordId) {
        super.onPlaybackEvent(path, action, artworkPath, recordId);
        // Only favorite events are handled, matched without regard to case against the package
        // name plus the action suffix. recordId 7 becomes true and any other value false;
        // updatePlayer is false, so notifyFavoriteChanged is not called.
        if (action.equalsIgnoreCase(getPackageName() + ".action.ACTION_FAVORITE")) {
            searchFragments(path, recordId == 7, false);
        }
    }

    @Override
    public void searchFragments(String mediaPath, boolean value, boolean updatePlayer) {
        super.searchFragments(mediaPath, value, updatePlayer);
        if (tracksFragment != null) {
            tracksFragment.onDataChanged(mediaPath, value);
        }
        if (updatePlayer) {
            // Maps the flag back to a record value: true sends 7 and false sends 8.
            notifyFavoriteChanged(mediaPath, value ? 7 : 8);
        }
    }

    @Override
    public void showPage(int page) {
        super.showPage(page);

        // Page 9 also broadcasts the playlist action after the base handling.
        if (page == 9) {
            broadcastPlayerAction(".action.ACTION_PLAYLIST");
        }
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, closes the suggestion cursor, logging any failure, and drops
        // the tab fragment list.
        super.onDestroy();
        cursorColumns = null;
        cursorRow = null;
        try {
            if (suggestionCursor != null) {
                suggestionCursor.close();
                suggestionCursor = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (tabFragments != null) {
            tabFragments.clear();
            tabFragments = null;
        }
    }
}
