/*
 * Unit checks of PlayerManager's queue: next and previous with wrap-around and with shuffle,
 * insertNext, and removing the current track or another one. queue() replaces the tracks with t0,
 * t1 and so on, and selectTrack with findTrack picks the current track before each run of moves.
 */
package unnamed;

import android.content.Context;

import com.zenbedex.free.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayerManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One shared instance; setUp calls Host.resetAppState before each test.
     */
    private final PlayerManager queue = PlayerManager.getInstance();

    @Before
    public void setUp() {
        Host.resetAppState();
    }

    @Test
    public void nextAndPreviousWrapAroundOrShuffle() {
        queue(3);
        queue.selectTrack(queue.findTrack("t2"));
        // From t2, the last of three, next wraps to t0, and previous from t0 wraps back to t2.
        assertEquals("t0", queue.next(context).getVideoId());
        assertEquals("t2", queue.previous(context).getVideoId());
        assertEquals("t1", queue.previous(context).getVideoId());

        // Shuffle is read from Prefs, so turning it on changes what next and previous do on the
        // same queue.
        Prefs.setShuffle(context, true);
        boolean jumped = false;
        for (int i = 0; i < 60; i++) {
            int before = queue.getTracks().indexOf(queue.getCurrent());
            VideoItem next = i % 2 == 0 ? queue.next(context) : queue.previous(context);
            assertTrue(queue.getTracks().contains(next));
            assertEquals(next, queue.getCurrent());
            int step = queue.getTracks().indexOf(next) - before;
            // Without shuffle a step would be +1 or -2 for next (t2 to t0) and -1 or +2 for
            // previous; any other step, such as 0 when a track repeats, sets jumped.
            jumped |= step != (i % 2 == 0 ? 1 : -1) && step != (i % 2 == 0 ? -2 : 2);
        }
        assertTrue(jumped);
    }

    @Test
    public void insertNextPlaysThePendingTrackNext() {
        queue(4);
        queue.selectTrack(queue.findTrack("t2"));
        // With t2 current in t0..t3, new goes in right after t2, making 5 tracks, and next plays
        // it.
        assertTrue(queue.insertNext(new VideoItem("new", false, null)));
        assertEquals(5, queue.getTracks().size());
        assertEquals("new", queue.next(context).getVideoId());

        // a track already queued moves up instead of being added twice
        assertTrue(queue.insertNext(queue.findTrack("t3")));
        assertEquals(5, queue.getTracks().size());
        assertEquals("t3", queue.next(context).getVideoId());
        // Order is now t0, t1, t2, new, t3, with t3 current at the end; next would wrap to t0, and
        // insertNext of t0 returns false.
        assertFalse(queue.insertNext(queue.findTrack("t0")));

        // with a single track it goes after it
        queue(1);
        assertTrue(queue.insertNext(new VideoItem("new", false, null)));
        assertEquals("new", queue.next(context).getVideoId());
    }

    @Test
    public void removingTheCurrentTrackLeadsToTheOneAfterIt() {
        queue(4);
        queue.selectTrack(queue.findTrack("t1"));
        // Removing the current t1 from t0..t3 still leads next to t2, the track after it.
        assertTrue(queue.removeTrack("t1"));
        assertEquals("t2", queue.next(context).getVideoId());

        queue.selectTrack(queue.findTrack("t0"));
        assertTrue(queue.removeTrack("t0"));
        // t0 is removed while current; with t1 already gone, next gives t2.
        assertEquals("t2", queue.next(context).getVideoId());

        // another track's removal keeps the current one
        assertTrue(queue.removeTrack("t3"));
        assertEquals("t2", queue.getCurrent().getVideoId());
        assertTrue(queue.removeTrack("t2"));
        // Removing the last track clears current to null, and removing the same id again returns
        // false.
        assertNull(queue.getCurrent());
        assertFalse(queue.removeTrack("t2"));
    }

    private void queue(int size) {
        ArrayList<VideoItem> tracks = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            tracks.add(new VideoItem("t" + i, false, null));
        }
        queue.setTracks(tracks);
    }
}
