/*
 * Checks that a favorite mark made from the tracks list row, the video player or the queue screen
 * agrees everywhere. After each click the test waits until favorite.dat in the playlist manager's
 * temp dir does or does not contain the video id, and until the affected screens show the change:
 * the row or current item, the open favorites list and my music's count. Navigation and row
 * binding come from the Playing and Screens helpers.
 */
package com.zenbedex.free;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenbedex.free.fragment.FragmentDBPlaylistIDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import unnamed.PlaylistManager;
import unnamed.PlayerManager;
import unnamed.VideoItem;

import static com.zenbedex.free.Playing.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.PlayServicesPresent.class)
public class FavoritesTest {
    private final Host host = new Host();
    private File file;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @Test
    public void markedFromListPlayerAndQueue() throws Exception {
        // Jazz Radio: vid07, vid17, vid06
        DetailTracksActivityDB list = Playing.openTracks(host, "Jazz Radio");
        NewMainActivityDB main = (NewMainActivityDB) host.activities.get(1);
        // Only located here; saved() reads the file fresh on every poll, so it may not exist yet.
        file = new File(PlaylistManager.getInstance().getTempDir(), "favorite.dat");
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // My music's count uses the singular for 0 and 1 ("0 video", "1 video") and the plural
        // from 2 ("2 videos").
        assertTrue(host.waitFor(() -> favoriteCount(main).equals("0 video"), 5000));
        VideoPlayerActivityDB player = Playing.play(host, list, 0);
        // current is the item the player holds, so its isMarked reflects marks made from both the
        // player and the queue.
        VideoItem current = PlayerManager.getInstance().getCurrent();

        // Row 1 is vid17, which is not the playing track, so only that id is added.
        Playing.row(list.recyclerView, 1).findViewById(R.id.img_favorite).performClick();
        assertTrue(saved("vid17", true, () -> list.tracks.get(1).isMarked()));

        // the favorites list of my music, open while the others change the marks
        main.openFavorites();
        assertTrue(host.waitFor(() -> Playing.last(host) instanceof DetailTracksActivityDB
                && ((DetailTracksActivityDB) Playing.last(host)).tracks != null, 5000));
        DetailTracksActivityDB favorites = (DetailTracksActivityDB) Playing.last(host);
        // Opened after one mark, the favorites list holds exactly vid17.
        assertEquals(1, favorites.tracks.size());

        player.findViewById(R.id.icon_favorite).performClick();
        // Marking the playing vid07 from the player shows up in the already open favorites list
        // without reopening it.
        assertTrue(saved("vid07", true, () -> favorites.tracks.size() == 2 && current.isMarked()));
        assertTrue(host.waitFor(() -> favoriteCount(main).equals("2 videos"), 5000));

        PlayingListActivityDB queue = (PlayingListActivityDB) host.start(new Intent(app(), PlayingListActivityDB.class));
        // The queue's icon acts on the current track, vid07: it turns the mark off here and back
        // on in the next click.
        queue.findViewById(R.id.icon_favorite).performClick();
        assertTrue(saved("vid07", false, () -> favorites.tracks.size() == 1 && !current.isMarked()));
        assertTrue(host.waitFor(() -> favoriteCount(main).equals("1 video"), 5000));
        queue.findViewById(R.id.icon_favorite).performClick();
        assertTrue(saved("vid07", true, () -> favorites.tracks.size() == 2 && current.isMarked()));
        player.findViewById(R.id.icon_favorite).performClick();
        assertTrue(saved("vid07", false, () -> favorites.tracks.size() == 1 && !current.isMarked()));

        // Unmarking vid17 from the list empties favorites, so the test ends with no marks.
        Playing.row(list.recyclerView, 1).findViewById(R.id.img_favorite).performClick();
        assertTrue(saved("vid17", false, () -> favorites.tracks.isEmpty() && !list.tracks.get(1).isMarked()));
    }

    /** My music's favorites count on the main screen. */
    private static String favoriteCount(NewMainActivityDB main) {
        // Looks for the my music fragment whose list has an adapter; until one exists it returns
        // "", which never matches the awaited count.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            RecyclerView list = fragment instanceof FragmentDBPlaylistIDB ? ((FragmentDBPlaylistIDB) fragment).rootView.findViewById(R.id.list_datas) : null;
            if (list != null && list.getAdapter() != null) {
                return ((TextView) Screens.row(list, 0).findViewById(R.id.tv_number_favorite)).getText().toString();
            }
        }
        return "";
    }

    /** Waits until favorite.dat holds the track (or no longer holds it) and the screens show it. */
    private boolean saved(String videoId, boolean held, BooleanSupplier shown) throws Exception {
        return host.waitFor(() -> {
            try {
                // The file is read as text and searched for the id as a substring, and the file
                // state and the shown state must both match in the same poll.
                return new String(Files.readAllBytes(file.toPath())).contains(videoId) == held && shown.getAsBoolean();
            } catch (Exception e) {
                // A missing or unreadable file counts as not matching yet, so the wait keeps
                // polling until its 5 second limit.
                return false;
            }
        }, 5000);
    }
}
