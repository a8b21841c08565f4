/*
 * Checks two PlaylistManager rules. Track list 10 and the keywords keep at most 50 entries, newest
 * first, and entries differing only in letter case count as one. List 5 holds each track of the
 * playlists once and drops a track when no playlist holds it. setUp loads lists 5, 10 and 11 and
 * the playlists before the tests add to them.
 */
package unnamed;

import com.zenbedex.free.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The manager's rules. The list and keyword additions run their executor task here directly, so
 * each one has finished before the next.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistManagerTest {
    private PlaylistManager manager;

    @Before
    public void setUp() {
        Host.preparePhone();
        Host.resetAppState();
        manager = PlaylistManager.getInstance();
        manager.loadList(5);
        manager.loadList(10);
        manager.loadList(11);
        manager.loadPlaylists();
    }

    @Test
    public void listsKeepTheFiftyNewestFirstWithoutDuplicates() {
        // 0 to 50 adds 51 tracks and 51 keywords, one over the cap, so v0 and word0 are dropped.
        for (int i = 0; i <= 50; i++) {
            AddTrackTask.create(manager, 10, track("v" + i), null).run();
            AddKeywordTask.create(manager, "word" + i, null).run();
        }
        // getTrackList returns the live list: this same object is read again after the next add.
        ArrayList<VideoItem> history = manager.getTrackList(10);
        assertEquals(50, history.size());
        assertEquals("v50", history.get(0).getVideoId());
        assertEquals("v1", history.get(49).getVideoId());
        // V7 matches v7 despite the case: the size stays 50, the front reads v7, and v8, which sat
        // at 42 just ahead of it, shifts to 43.
        AddTrackTask.create(manager, 10, track("V7"), null).run();
        assertEquals(50, history.size());
        assertEquals("v7", history.get(0).getVideoId());
        assertEquals("v8", history.get(43).getVideoId());

        assertEquals(50, manager.getKeywords().size());
        assertEquals("word50", manager.getKeywords().get(0).getKeyword());
        assertEquals("word1", manager.getKeywords().get(49).getKeyword());
        // A repeated keyword is not moved: word50 stays at the front.
        AddKeywordTask.create(manager, "WORD7", null).run();
        assertEquals(50, manager.getKeywords().size());
        assertEquals("word50", manager.getKeywords().get(0).getKeyword());
    }

    @Test
    public void playlistDuplicatesAndRemovalKeepSharedTracks() {
        Playlist first = new Playlist(1, "First"), second = new Playlist(2, "Second");
        manager.addPlaylist(first);
        manager.addPlaylist(second);
        boolean[] exists = new boolean[1];
        for (String id : new String[]{"own", "a", "b"}) manager.addTrackToPlaylist(track(id), first, null, null);
        // A matches the a already in First, so the callback given as the third argument runs and
        // First keeps 3 ids.
        manager.addTrackToPlaylist(track("A"), first, () -> exists[0] = true, null);
        manager.addTrackToPlaylist(track("a"), second, null, null);
        manager.addTrackToPlaylist(track("b"), second, null, null);
        assertTrue(exists[0]);
        assertEquals(3, first.getTrackIds().size());
        // List 5 holds own, a and b once each, though a and b are in both playlists.
        assertEquals(3, manager.getTrackList(5).size());

        // Removing First drops own, which no other playlist holds, while a and b stay for Second.
        manager.removePlaylist(first);
        assertEquals(2, manager.getTrackList(5).size());
        assertFalse(PlaylistManager.containsTrackId(manager.getTrackList(5), "own"));
        assertTrue(manager.removeTrackFromPlaylist(second.getTracks().get(0), second, null, false));
        assertFalse(PlaylistManager.containsTrackId(manager.getTrackList(5), "a"));
        manager.removePlaylist(second);
        assertTrue(manager.getTrackList(5).isEmpty());
    }

    private static VideoItem track(String id) {
        return new VideoItem(id, false, null);
    }
}
