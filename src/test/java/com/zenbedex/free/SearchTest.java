/*
 * Drives the search screen under Robolectric. setUp gets past the splash to the main screen,
 * presses its search button and keeps the SearchActivityDB that opens. Each test then types or
 * submits queries and reads the result tabs, the lists opened from rows, and the home fragment's
 * history and chips. The helpers all work on that one activity: tab and front pick fragments, and
 * list and row reach their RecyclerView rows. click, tap, select and back each end with host.pump,
 * so the next step sees what they caused. Rows are looked up by adapter position, so each read
 * first waits for the list to hold what it expects.
 */
package com.zenbedex.free;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenbedex.free.abtractclass.fragment.FragmentDBIDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.PlaylistManager;
import unnamed.PrefsHelper;
import unnamed.SearchKeyword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: search, reached from the main screen's search action. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.PlayServicesPresent.class)
public class SearchTest {
    /**
     * Launches the app and keeps its activities in a list; last() reads the newest one at the end
     * of it.
     */
    private final Host host = new Host();
    /**
     * The search screen every test works on, set in setUp once it has opened.
     */
    private SearchActivityDB search;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        // help was seen on an earlier run
        PrefsHelper.setFirstTime(RuntimeEnvironment.getApplication(), true);
        host.launch();
        // Advances the main looper's clock six seconds, so work the splash posted with a delay
        // runs and the start can move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Once the main screen is the newest activity, the next line clicks its search view's own
        // search button, which must open SearchActivityDB.
        assertTrue(host.waitFor(() -> last() instanceof NewMainActivityDB, 10000));
        ((NewMainActivityDB) last()).searchView.findViewById(android.support.v7.appcompat.R.id.search_button).performClick();
        assertTrue(host.waitFor(() -> last() instanceof SearchActivityDB, 10000));
        search = (SearchActivityDB) last();
        // the history and trending keywords are in
        assertTrue(host.waitFor(() -> list(search.homeFragment).getAdapter() != null, 10000));
    }

    @Test
    public void suggestionsAppearWhileTyping() throws Exception {
        // Passing false fills the field without submitting, so suggestions are asked for but no
        // result tab loads.
        search.searchView.setQuery("pian", false);
        // Lets work posted within 300 ms run before the test looks for the suggestions adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(host.waitFor(() -> search.searchView.getSuggestionsAdapter() != null, 10000));
        List<String> shown = new ArrayList<>();
        // Builds each row through getView, with no recycled view and in adapter order, so the list
        // comparison below also checks the order.
        for (int i = 0; i < search.searchView.getSuggestionsAdapter().getCount(); i++) {
            View row = search.searchView.getSuggestionsAdapter().getView(i, null, search.searchView);
            shown.add(((TextView) row.findViewById(R.id.tv_suggestion)).getText().toString());
        }
        assertEquals(List.of("Quiet Harbour Piano", "Rain on the Keys - Piano", "Piano Evenings"), shown);
        // The adapter's cursor must still be open after the rows were built from it.
        assertFalse(((CursorAdapter) search.searchView.getSuggestionsAdapter()).getCursor().isClosed());
    }

    @Test
    public void aNewSearchDropsTheShownRowsAndTheLastOneMadeIsShown() throws Exception {
        // Submitting "a" loads the first page of 20 playlists into tab 0.
        search.searchView.setQuery("a", true);
        assertTrue(host.waitFor(() -> count(tab(0)) == 20, 10000));
        // Visiting tab 1 and coming back starts the videos load while tab 0 stays in front, so
        // both tabs hold rows before the new searches.
        select(1);
        select(0);
        assertTrue(host.waitFor(() -> count(tab(1)) == 20, 10000));
        // a new search drops the shown rows at once, so a scroll before its answer binds none
        search.searchView.setQuery("piano", true);
        list(tab(0)).scrollBy(0, 2000);
        // and one made while that loads is the one shown
        search.searchView.setQuery("lofi", true);
        // firstFound waits until tab 0 is no longer busy, so this reads the answer to the last
        // query made, lofi, not piano.
        assertEquals("Lofi Focus", firstFound());
        // the videos tab, chosen after the searches, does the same
        ((TabLayout) search.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The videos list is scrolled first; once piano is in, position 0 must still hold piano's
        // first video.
        list(tab(1)).scrollBy(0, 2000);
        search.searchView.setQuery("piano", true);
        assertTrue(host.waitFor(() -> !((FragmentDBIDB) tab(1)).isBusy(), 10000));
        assertEquals("Quiet Harbour Piano", text(list(tab(1)), 0, R.id.tv_song));
    }

    @Test
    public void submittedQueryFillsTheTabsPageByPage() throws Exception {
        // "a" finds 21 playlists, 21 videos and 2 channels; a page holds 20
        search.searchView.setQuery("a", true);
        assertTrue(host.waitFor(() -> count(tab(0)) == 20, 10000));
        // The pager holding the tabs becomes visible once a query is submitted.
        assertEquals(View.VISIBLE, search.viewPager.getVisibility());
        // the other tabs load when they are chosen
        assertEquals(-1, count(tab(1)));
        select(1);
        select(2);
        // Tab 1 shows one page, 20 of its 21 videos; tab 2 shows both channels, fewer than a page.
        assertTrue(host.waitFor(() -> count(tab(1)) == 20 && count(tab(2)) == 2, 10000));
        // Scrolling far past the end of both lists brings their next page: 20 plus the one left
        // over gives 21 in each.
        list(tab(0)).scrollBy(0, 100000);
        list(tab(1)).scrollBy(0, 100000);
        assertTrue(host.waitFor(() -> count(tab(0)) == 21 && count(tab(1)) == 21, 10000));
    }

    @Test
    public void foundPlaylistOpensItsVideosAndFoundChannelItsPlaylists() throws Exception {
        // piano finds a single playlist; opening it puts a list at the front of search.fragments
        // with its 5 videos.
        search.searchView.setQuery("piano", true);
        assertTrue(host.waitFor(() -> count(tab(0)) == 1, 10000));
        click(row(list(tab(0)), 0, 0));
        assertTrue(host.waitFor(() -> count(front()) == 5, 10000));
        assertEquals("Quiet Harbour Piano", text(list(front()), 0, R.id.tv_song));
        // Back leaves the opened list so the tabs can be used again.
        back();
        select(2);
        assertTrue(host.waitFor(() -> count(tab(2)) == 1, 10000));
        // The one channel's row opens a list of its 3 playlists, whose rows carry tv_name rather
        // than tv_song.
        click(row(list(tab(2)), 0, 0));
        assertTrue(host.waitFor(() -> count(front()) == 3, 10000));
        assertEquals("Acoustic Mornings", text(list(front()), 0, R.id.tv_name));
        // and one of those opens its videos
        click(row(list(front()), 0, 0));
        assertTrue(host.waitFor(() -> count(front()) == 4, 10000));
        assertEquals("Morning Light - Acoustic Guitar", text(list(front()), 0, R.id.tv_song));
    }

    @Test
    public void historySearchesAgainAndRemovesAndChipsSearch() throws Exception {
        // Read once: the same RecyclerView is checked again each time back returns to the home
        // fragment.
        RecyclerView history = list(search.homeFragment);
        // a trending chip searches; back from the results shows it in the history
        RecyclerView chips = (RecyclerView) search.homeFragment.getView().findViewById(R.id.list_chips);
        // A tap rather than a click, so the chip at position 1 is pressed by a touch at its place
        // on screen.
        tap(row(chips, 1, R.id.tv_keyword));
        assertEquals("Piano Evenings", firstFound());
        search.searchView.setQuery("lofi", true);
        assertEquals("Lofi Focus", firstFound());
        back();
        // The history shows one row more than there are saved keywords: 3 here for lofi and piano,
        // and 2 after the removal, when the manager holds only lofi.
        assertTrue(host.waitFor(() -> history.getAdapter().getItemCount() == 3, 10000));
        // piano, from the chip, sits at position 2, behind lofi, which was searched later.
        assertEquals("piano", text(history, 2, R.id.tv_keyword));
        // a tap on a saved keyword searches again
        tap(row(history, 2, 0));
        assertEquals("Piano Evenings", firstFound());
        back();
        // remove deletes it
        tap(row(history, 2, R.id.btn_remove));
        assertTrue(host.waitFor(() -> history.getAdapter().getItemCount() == 2, 10000));
        assertEquals(List.of("lofi"), words(PlaylistManager.getInstance().getKeywords()));
    }

    /** The first playlist found, once the search is in. */
    private String firstFound() throws InterruptedException {
        // Reading before busy ends could find row 0 still holding the previous query's playlist.
        assertTrue(host.waitFor(() -> !((FragmentDBIDB) tab(0)).isBusy(), 10000));
        return text(list(tab(0)), 0, R.id.tv_name);
    }

    private void click(View view) {
        // performClick presses the view directly, without checking where it is on screen; pump
        // then runs the work the click started.
        view.performClick();
        host.pump();
    }

    /** A finger's tap at the view's place on the screen: it reaches whatever is shown there. */
    private void tap(View view) {
        // The tap point is the view's centre in window coordinates: a 200 by 80 view placed at
        // (100, 400) is tapped at (200, 440).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sent to the root view, so the hierarchy picks the target by position; down and up
            // both use time 0 and meta state 0.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        host.pump();
    }

    private void back() {
        // Calls the activity's onKeyDown directly with a back key press, so the tests see what the
        // activity itself does on back.
        search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.pump();
    }

    private static List<String> words(List<SearchKeyword> keywords) {
        List<String> out = new ArrayList<>();
        for (SearchKeyword k : keywords) out.add(k.getKeyword());
        return out;
    }

    private void select(int i) {
        ((TabLayout) search.findViewById(R.id.tab_layout)).getTabAt(i).select();
        host.pump();
    }

    private Fragment tab(int i) {
        // The pager adapter's item for position i; the tests read it as the fragment that tab
        // shows.
        return ((android.support.v4.app.FragmentPagerAdapter) search.viewPager.getAdapter()).getItem(i);
    }

    private Fragment front() {
        // Index 0 of search.fragments is what the tests treat as the list opened from a row.
        return search.fragments.get(0);
    }

    private static RecyclerView list(Fragment f) {
        // Tabs and opened lists are all read through their RecyclerView with id list_datas.
        return (RecyclerView) f.getView().findViewById(R.id.list_datas);
    }

    private static int count(Fragment f) {
        // Gives -1 when the fragment has no view yet or its list has no adapter, so a wait can
        // tell "not loaded" from "empty".
        RecyclerView.Adapter<?> a = f.getView() == null ? null : list(f).getAdapter();
        return a == null ? -1 : a.getItemCount();
    }

    private static View row(RecyclerView list, int position, int id) {
        // Idling 50 ms lets a pending layout bind rows before the holder is looked up; a position
        // that is not laid out has no holder, and the next line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 asks for the row itself; any other id asks for that child of it.
        return id == 0 ? row : row.findViewById(id);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    private Activity last() {
        return host.activities.get(host.activities.size() - 1);
    }
}
