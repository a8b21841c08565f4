/*
 * Checks that what the app saves in its temp directory is read back on the next start. Two
 * playlists sharing one track, lists 1 and 10, and a search keyword are created. The test waits
 * until their .dat files contain them, resets the singletons, starts again and compares. It ends
 * by taking the shared track out of one playlist and checking both saved files.
 */
package com.zenbedex.free;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

import unnamed.FileUtils;
import unnamed.Playlist;
import unnamed.PlaylistJsonParser;
import unnamed.PlaylistManager;
import unnamed.VideoItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.PlayServicesPresent.class)
public class PersistenceTest {
    private final Host host = new Host();

    @Test
    public void listsWrittenInOneRunAreReadAtTheNextStart() throws Exception {
        NewMainActivityDB main = Screens.startMain(host);
        PlaylistManager manager = PlaylistManager.getInstance();
        ArrayList<VideoItem> tracks = Screens.tracks("PL_jazz");
        // Three different tracks, so each file can be checked for its own video id.
        String inPlaylist = tracks.get(0).getVideoId(), favorite = tracks.get(1).getVideoId(), played = tracks.get(2).getVideoId();
        Playlist trip = new Playlist(7, "Trip");
        manager.addPlaylist(trip);
        manager.addTrackToPlaylist(tracks.get(0), trip, null, null);
        Playlist road = new Playlist(8, "Road");
        manager.addPlaylist(road);
        // The same track goes into both playlists, which the final check depends on.
        manager.addTrackToPlaylist(tracks.get(0), road, null, null);
        manager.addTrack(1, tracks.get(1), null);
        manager.addTrack(10, tracks.get(2), null);
        main.openSearch();
        // The search screen is used only after its keywords have loaded.
        assertTrue(host.waitFor(() -> manager.getKeywords() != null, 10000));
        ((SearchActivityDB) Screens.last(host)).performSearch("Piano", true);
        File dir = manager.getTempDir();
        // Files are checked by substring, so the wait ends as soon as each file's text holds its
        // value.
        assertTrue(host.waitFor(() -> has(dir, "playlists.dat", inPlaylist) && has(dir, "tracks.dat", inPlaylist)
                && has(dir, "favorite.dat", favorite) && has(dir, "history.dat", played)
                && has(dir, "keyword.dat", "Piano"), 10000));

        // Dropping the singletons makes the second start read from the files rather than from
        // memory.
        Host.resetAppState();
        // Host.prepare is skipped so the files remain. Since the help screen was already seen, the
        // launcher leads straight to the main screen.
        NewMainActivityDB next = (NewMainActivityDB) Screens.start(host);
        PlaylistManager loaded = PlaylistManager.getInstance();
        assertEquals("Trip", loaded.getPlaylists().get(0).getName());
        assertEquals(inPlaylist, loaded.getPlaylists().get(0).getTracks().get(0).getVideoId());
        assertEquals(inPlaylist, loaded.getPlaylists().get(1).getTracks().get(0).getVideoId());
        // List 5 is expected to hold the track that was added to the playlists.
        assertEquals(inPlaylist, loaded.getTrackList(5).get(0).getVideoId());
        assertEquals(favorite, loaded.getTrackList(1).get(0).getVideoId());
        assertTrue(loaded.getTrackList(1).get(0).isMarked());
        assertEquals(played, loaded.getTrackList(10).get(0).getVideoId());
        next.openSearch();
        assertTrue(host.waitFor(() -> loaded.getKeywords() != null, 10000));
        assertEquals("Piano", loaded.getKeywords().get(0).getKeyword());

        // taken out of one playlist while the other keeps it: the next start reads it gone
        loaded.removeTrackFromPlaylistAsync(loaded.getPlaylists().get(1).getTracks().get(0), loaded.getPlaylists().get(1), null);
        assertTrue(host.waitFor(() -> {
            // read while a save is under way, the file may be cut short
            ArrayList<Playlist> saved = PlaylistJsonParser.parsePlaylists(FileUtils.readString(dir.getPath(), "playlists.dat"));
            // Playlist 1's ids must become empty, while tracks.dat keeps the track because
            // playlist 0 still holds it.
            return saved != null && saved.get(1).getTrackIds().isEmpty();
        }, 10000));
        assertTrue(has(dir, "tracks.dat", inPlaylist));
    }

    private static boolean has(File dir, String file, String text) {
        String content = FileUtils.readString(dir.getPath(), file);
        return content != null && content.contains(text);
    }
}
