/*
 * Goes from the main screen to the Jazz Radio tracks and uses each row's options sheet. It adds
 * tracks to an existing playlist and to a new one, queues a track and plays one next, and removes
 * a track from a playlist. The track ids are read in list order first, so every assertion compares
 * by position in that list. PlaylistManager and PlayerManager are the singletons the sheet's
 * actions change, and the test reads them directly.
 */
package com.zenbedex.free;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import unnamed.MediaCategory;
import unnamed.Playlist;
import unnamed.PlaylistManager;
import unnamed.PlayerManager;
import unnamed.VideoItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.PlayServicesPresent.class)
public class SongOptionsTest {
    private final Host host = new Host();

    @Test
    public void addToPlaylistsQueueAndRemove() throws Exception {
        NewMainActivityDB main = Screens.startMain(host);
        PlaylistManager manager = PlaylistManager.getInstance();
        // Mix is added before any sheet opens, and row 0 of the add dialog adds to it.
        Playlist mix = new Playlist(1, "Mix");
        manager.addPlaylist(mix);
        assertTrue(host.waitFor(() -> manager.getHomeCategories() != null && !manager.getHomeCategories().isEmpty(), 10000));
        for (MediaCategory category : manager.getHomeCategories()) {
            // Opens the category named Jazz Radio the way the main screen does when a category is
            // selected.
            if (category.getName().equals("Jazz Radio")) main.handleItemSelected(category);
        }
        assertTrue(host.waitFor(() -> Screens.last(host) instanceof DetailTracksActivityDB
                && ((DetailTracksActivityDB) Screens.last(host)).tracks != null, 10000));
        RecyclerView list = ((DetailTracksActivityDB) Screens.last(host)).recyclerView;
        ArrayList<String> ids = new ArrayList<>();
        for (VideoItem track : ((DetailTracksActivityDB) Screens.last(host)).tracks) ids.add(track.getVideoId());

        options(list, 0, R.string.title_add_to_playlist);
        Screens.row(Screens.dialog().getRecyclerView(), 0).performClick();
        assertEquals(ids.get(0), mix.getTracks().get(0).getVideoId());
        options(list, 1, R.string.title_add_to_playlist);
        // Row 1 of the dialog asks for a name, and Screens.name enters Fresh; the new playlist
        // comes second in getPlaylists, holding track 1.
        Screens.row(Screens.dialog().getRecyclerView(), 1).performClick();
        Screens.name(host, "Fresh");
        Playlist fresh = manager.getPlaylists().get(1);
        assertEquals("Fresh", fresh.getName());
        assertEquals(ids.get(1), fresh.getTracks().get(0).getVideoId());

        // Queueing with nothing playing makes track 2 current, which the wait confirms before the
        // next options.
        options(list, 2, R.string.title_add_queue);
        PlayerManager player = PlayerManager.getInstance();
        assertTrue(host.waitFor(() -> player.getCurrent() != null, 10000));
        // Play next puts track 0 right after the current track and add queue puts track 1 at the
        // end, giving the order 2, 0, 1 checked below.
        options(list, 0, R.string.title_play_next);
        options(list, 1, R.string.title_add_queue);
        assertEquals(main.getString(R.string.info_added_queue), ShadowToast.getTextOfLatestToast());
        ArrayList<String> queue = new ArrayList<>();
        for (VideoItem track : player.getTracks()) queue.add(track.getVideoId());
        assertEquals(ids.get(2), player.getCurrent().getVideoId());
        assertEquals(3, queue.size());
        assertEquals(ids.get(2), queue.get(0));
        assertEquals(ids.get(0), queue.get(1));
        assertEquals(ids.get(1), queue.get(2));

        // With Mix set as the current playlist, page 12 opens a DetailTracksActivityDB of type 12
        // whose row 0 is Mix's one track, so the removal leaves Mix empty.
        manager.setCurrentPlaylist(mix);
        main.showPage(12);
        assertTrue(host.waitFor(() -> ((DetailTracksActivityDB) Screens.last(host)).type == 12
                && ((DetailTracksActivityDB) Screens.last(host)).tracks != null, 10000));
        options(((DetailTracksActivityDB) Screens.last(host)).recyclerView, 0, R.string.title_remove_from_playlist);
        assertTrue(host.waitFor(() -> mix.getTracks().isEmpty(), 5000));
    }

    /** Opens a row's options sheet and presses an item. */
    private void options(RecyclerView list, int position, int titleId) throws Exception {
        Screens.row(list, position).findViewById(R.id.img_menu).performClick();
        Screens.pick(host, titleId);
    }
}
