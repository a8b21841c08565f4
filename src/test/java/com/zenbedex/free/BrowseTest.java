/*
 * Drives the app under Robolectric through a Host helper that launches and starts activities,
 * records them and the started services, and polls conditions with waitFor. Each test first runs
 * Host.prepare. It then reaches its screen by launching, idling main-looper time past the timed
 * startup steps and clicking rows, which are bound by laying each list out tall. Assertions
 * compare the shown text and counts with the fixed categories and tracks the tests expect.
 * Connectivity is switched through the shadow ConnectivityManager, with a CONNECTIVITY_ACTION
 * broadcast where the app has to react.
 */
package com.zenbedex.free;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenbedex.free.abtractclass.fragment.FragmentDBIDB;
import com.zenbedex.free.fragment.FragmentDBHomeIDB;
import com.zenbedex.free.fragment.FragmentDBRadioIDB;
import com.zenbedex.free.fragment.FragmentDBSeeMoreIDB;
import com.zenbedex.free.youtubeplayer.playerservice.FloatServiceVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import unnamed.PlayerManager;
import unnamed.VideoItem;
import unnamed.YoutubeApi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help, the home and radio tabs, the tracks screen and connectivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.PlayServicesPresent.class)
public class BrowseTest {
    /**
     * Its activities list is read with the last entry taken as the current screen, and services is
     * looked up by service class name.
     */
    private final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so no test depends on what an earlier test left behind.
        Host.prepare();
    }

    @Test
    public void helpPagesAdvanceAndStartOrBackOpenMain() throws Exception {
        HelpActivityDB help = openHelp();
        ViewPager pager = help.findViewById(R.id.view_pager);
        String[] titles = app.getResources().getStringArray(R.array.help_titles);
        // The pager's adapter arrives asynchronously, so the test polls for up to 10 seconds
        // before reading the page count.
        assertTrue(host.waitFor(() -> pager.getAdapter() != null, 10000));
        assertEquals(titles.length, pager.getAdapter().getCount());
        // Only page 0's title and info are checked against the string arrays, by reading the
        // pager's first child.
        assertEquals(titles[0], text(pager.getChildAt(0), R.id.tv_title));
        assertEquals(app.getResources().getStringArray(R.array.help_infos)[0], text(pager.getChildAt(0), R.id.tv_info));
        // Five seconds of main-looper time move the pager forward by one page. With n titles,
        // another 5 × (n − 1) seconds pass the last page and wrap back to 0; for example, with 4
        // titles, 15 seconds go 1→2→3→0.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5 * (titles.length - 1)));
        assertEquals(0, pager.getCurrentItem());

        // Back and btn_start both finish help and open the main screen; each path is checked on
        // its own help instance.
        help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(host.waitFor(() -> last() instanceof NewMainActivityDB, 10000));
        assertTrue(help.isFinishing());
        // Started directly instead of through launch, so the second check begins on a fresh help
        // screen without the startup steps.
        help = (HelpActivityDB) host.start(new Intent(app, HelpActivityDB.class));
        help.findViewById(R.id.btn_start).performClick();
        assertTrue(host.waitFor(() -> last() instanceof NewMainActivityDB, 10000));
        assertTrue(help.isFinishing());
    }

    @Test
    public void homeOpensSeeMoreWithCountsAndLeafOpensTracks() throws Exception {
        NewMainActivityDB main = openMain();
        RecyclerView home = list(fragment(main, FragmentDBHomeIDB.class));
        assertTrue(host.waitFor(() -> home.getAdapter() != null, 10000));
        // Moods and its 3 playlists, Energy and its 2, and the leaves Jazz Radio and Etudes
        assertEquals(9, home.getAdapter().getItemCount());
        assertEquals("Moods", text(row(home, 0), R.id.tv_name));
        // A category with children opens the see-more fragment inside the main screen, not a new
        // activity.
        row(home, 0).performClick();
        RecyclerView more = list(fragment(main, FragmentDBSeeMoreIDB.class));
        assertTrue(host.waitFor(() -> more.getAdapter() != null, 10000));
        // Each count is rendered as "N videos", one per child playlist in order.
        assertEquals("4 videos", text(row(more, 0), R.id.tv_count));
        assertEquals("5 videos", text(row(more, 1), R.id.tv_count));
        assertEquals("3 videos", text(row(more, 2), R.id.tv_count));
        // A child playlist is a leaf, so tapping it opens the tracks activity titled with that
        // playlist's name.
        row(more, 0).performClick();
        DetailTracksActivityDB tracks = tracksScreen();
        assertEquals("Acoustic Mornings", tracks.getPageTitle());
        // tracks fills asynchronously; 4 is the full track count of Acoustic Mornings.
        assertTrue(host.waitFor(() -> tracks.tracks != null && tracks.tracks.size() == 4, 10000));
    }

    @Test
    public void radioOpensSeeMoreAndLeafOpensTracks() throws Exception {
        NewMainActivityDB main = openMain();
        RecyclerView radio = list(fragment(main, FragmentDBRadioIDB.class));
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The radio list's adapter is awaited only after the radio tab has been selected.
        assertTrue(host.waitFor(() -> radio.getAdapter() != null, 10000));
        // Stations and its 3 stations, then the leaf Road Radio
        assertEquals(5, radio.getAdapter().getItemCount());
        // Row 4 is the last of the 5 rows, the leaf after Stations and its three children, so it
        // opens tracks directly.
        row(radio, 4).performClick();
        assertEquals("Road Radio", tracksScreen().getPageTitle());
        // Row 0 is the Stations category, which opens see-more with its 3 stations.
        row(radio, 0).performClick();
        RecyclerView more = list(fragment(main, FragmentDBSeeMoreIDB.class));
        assertTrue(host.waitFor(() -> more.getAdapter() != null, 10000));
        assertEquals("Lofi Radio", text(row(more, 0), R.id.tv_name));
        assertEquals(3, more.getAdapter().getItemCount());
    }

    @Test
    public void tracksScreenAppendsSecondPageAndPlaysAll() throws Exception {
        // Etudes has 21 tracks: the first page holds 20 and a next token
        DetailTracksActivityDB screen = openTracks(openMain(), 8, 20);
        assertEquals(16, screen.type);
        // offline, the list end shows a message and loads nothing; back online it loads the page
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Called directly to send the list-end signal without scrolling.
        screen.recyclerView.onScrolledToBottom();
        // Host.pump lets queued work run before the toast and the track count are read.
        host.pump();
        assertEquals(app.getString(R.string.info_lose_internet), ShadowToast.getTextOfLatestToast());
        // Still 20, because the offline list end loaded nothing.
        assertEquals(20, screen.tracks.size());
        shadowOf(cm).setActiveNetworkInfo(online);
        NestedScrollView scroll = screen.findViewById(R.id.layout_scroll);
        // Back online, scrolling the NestedScrollView far past its end reaches the list end by a
        // real scroll. The second page then brings the total to 20 + 1 = 21.
        scroll.scrollTo(0, 100000);
        assertTrue(host.waitFor(() -> screen.tracks.size() == 21, 10000));
        // The header count follows the appended page, not only the first one.
        assertEquals("21 videos", ((TextView) screen.findViewById(R.id.tv_number_song)).getText().toString());
        assertEquals(21, screen.recyclerView.getAdapter().getItemCount());

        // The fab plays the whole list: the float service starts with the PLAY action, the current
        // item is the first track, vid01, and the queue holds all 21.
        screen.findViewById(R.id.fab).performClick();
        assertTrue(host.waitFor(() -> host.services.containsKey(FloatServiceVideo.class.getName()), 10000));
        Intent start = host.services.get(FloatServiceVideo.class.getName()).getIntent();
        assertEquals(app.getPackageName() + ".action.PLAY", start.getAction());
        VideoItem current = PlayerManager.getInstance().getCurrent();
        assertEquals("vid01", current.getVideoId());
        assertEquals(21, PlayerManager.getInstance().getTracks().size());
    }

    @Test
    public void pagingStopsWithoutNextToken() throws Exception {
        NewMainActivityDB main = openMain();
        // Jazz Radio's 3 tracks come without a next token; Etudes' second page is its last.
        // onScrolledToBottom is the list end's signal, which a repeated scroll would not send.
        DetailTracksActivityDB jazz = openTracks(main, 7, 3);
        // Jazz Radio has no next token, so the list end leaves the loading footer hidden.
        jazz.recyclerView.onScrolledToBottom();
        assertEquals(View.GONE, jazz.findViewById(R.id.loading_footer).getVisibility());
        DetailTracksActivityDB etudes = openTracks(main, 8, 20);
        etudes.recyclerView.onScrolledToBottom();
        assertTrue(host.waitFor(() -> etudes.tracks.size() == 21, 10000));
        // A second list-end signal after the last page of Etudes again leaves the footer hidden.
        etudes.recyclerView.onScrolledToBottom();
        assertEquals(View.GONE, etudes.findViewById(R.id.loading_footer).getVisibility());
        // After pumping, neither list has grown, so no further page was added.
        host.pump();
        assertEquals(3, jazz.tracks.size());
        assertEquals(21, etudes.tracks.size());
    }

    @Test
    public void offlineTabsShowMessageOnlineReloadsOfflineStopsPlayer() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // At start the app sees a DISCONNECTED Wi-Fi network instead of none, and both tabs are
        // expected to show the offline title.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        NewMainActivityDB main = (NewMainActivityDB) host.start(new Intent(app, NewMainActivityDB.class));
        FragmentDBIDB home = fragment(main, FragmentDBHomeIDB.class);
        FragmentDBIDB radio = fragment(main, FragmentDBRadioIDB.class);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The radio tab is selected before the offline text is awaited on both tabs.
        String offline = app.getString(R.string.title_offline);
        assertTrue(host.waitFor(() -> status(home).equals(offline) && status(radio).equals(offline), 10000));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Changing the shadow network alone does not reach the app; the broadcast does, after
        // which both lists load and the status layout is hidden.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(host.waitFor(() -> list(home).getAdapter() != null && list(radio).getAdapter() != null, 10000));
        assertEquals(View.GONE, home.rootView.findViewById(R.id.layout_result).getVisibility());

        // the tracks screen's own request gives the queue
        ArrayList<VideoItem> road = YoutubeApi.getPlaylistItems("YOUR_YOUTUBE_API_KEY", "playlistItems?", "PL_road", null, 20).getItems();
        // The first page of PL_road is fetched with no page token and a page size of 20, and its
        // first item is played with the whole page as the queue.
        main.playSongList(road.get(0), road);
        assertTrue(host.waitFor(() -> host.services.containsKey(FloatServiceVideo.class.getName()), 10000));
        assertTrue(PlayerManager.getInstance().hasTracks());
        // Going offline while playing is expected to send STOP to the float service and empty the
        // player's tracks.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.pump();
        assertEquals(app.getPackageName() + ".action.STOP",
                host.services.get(FloatServiceVideo.class.getName()).getIntent().getAction());
        assertFalse(PlayerManager.getInstance().hasTracks());
    }

    /** Opens the home row's tracks screen once its first page of count tracks is in. */
    private DetailTracksActivityDB openTracks(NewMainActivityDB main, int homeRow, int count) throws Exception {
        RecyclerView home = list(fragment(main, FragmentDBHomeIDB.class));
        assertTrue(host.waitFor(() -> home.getAdapter() != null, 10000));
        // homeRow indexes the flattened home list of nine rows, where 7 is Jazz Radio and 8 is
        // Etudes.
        row(home, homeRow).performClick();
        DetailTracksActivityDB screen = tracksScreen();
        // count is the size of the first page, so waiting for it means that page has arrived, not
        // just the screen.
        assertTrue(host.waitFor(() -> screen.tracks != null && screen.tracks.size() == count, 10000));
        return screen;
    }

    private HelpActivityDB openHelp() throws Exception {
        // Six seconds of main-looper time are idled so the launched screen's delayed step can run
        // before help is awaited.
        host.launch();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(host.waitFor(() -> last() instanceof HelpActivityDB, 10000));
        return (HelpActivityDB) last();
    }

    private NewMainActivityDB openMain() throws Exception {
        // btn_start leads from help to the main screen, so every test that needs the main screen
        // passes through help first.
        openHelp().findViewById(R.id.btn_start).performClick();
        assertTrue(host.waitFor(() -> last() instanceof NewMainActivityDB, 10000));
        return (NewMainActivityDB) last();
    }

    private DetailTracksActivityDB tracksScreen() throws Exception {
        assertTrue(host.waitFor(() -> last() instanceof DetailTracksActivityDB, 10000));
        return (DetailTracksActivityDB) last();
    }

    private Activity last() {
        return host.activities.get(host.activities.size() - 1);
    }

    private FragmentDBIDB fragment(NewMainActivityDB main, Class<? extends FragmentDBIDB> type) throws Exception {
        // A one-element array lets the lambda store the match, since a captured local must be
        // effectively final.
        FragmentDBIDB[] found = new FragmentDBIDB[1];
        assertTrue(host.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // There is no break, so when several fragments match, the last one in the
                // manager's list is used.
                if (type.isInstance(f)) found[0] = (FragmentDBIDB) f;
            }
            // rootView is awaited too, because list() and status() read views from it.
            return found[0] != null && found[0].rootView != null;
        }, 10000));
        return found[0];
    }

    private static RecyclerView list(FragmentDBIDB fragment) {
        return fragment.rootView.findViewById(R.id.list_datas);
    }

    private static String status(FragmentDBIDB fragment) {
        View status = fragment.rootView.findViewById(R.id.layout_result);
        // Gives "" when the status layout is not visible, otherwise its first child's text, so a
        // hidden status never equals the offline title.
        return status.getVisibility() == View.VISIBLE ? text(((android.view.ViewGroup) status).getChildAt(0)) : "";
    }

    /** Lays the list out tall enough to bind every row, and gives the row at position. */
    private static View row(RecyclerView list, int position) {
        // Without this layout, rows beyond the laid-out height have no holder and
        // findViewHolderForAdapterPosition returns null; 20000 px is tall enough for the nine home
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return text(view.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
