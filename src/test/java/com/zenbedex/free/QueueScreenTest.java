/*
 * Tests the queue screen. With nothing current it finishes at once. With the four Acoustic
 * Mornings tracks queued, it lists them, plays a tapped row, deletes rows and pauses. Along the
 * way it checks the current id and whether the equalizer animates. Deleting the last rows empties
 * the queue, stops the floating service and finishes the screen.
 */
package com.zenbedex.free;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zenbedex.free.youtubeplayer.playerservice.FloatServiceVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import eu.gsottbauer.equalizerview.EqualizerView;
import unnamed.PlayerManager;

import static com.zenbedex.free.Playing.app;
import static com.zenbedex.free.Playing.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.PlayServicesPresent.class)
public class QueueScreenTest {
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @Test
    public void withNothingCurrentTheQueueScreenCloses() {
        // Nothing was played first, so nothing is current and the screen finishes during setup.
        assertTrue(host.start(new Intent(app(), PlayingListActivityDB.class)).isFinishing());
    }

    @Test
    public void listsPlaysAndRemovesQueueItems() throws Exception {
        // Acoustic Mornings: vid01, vid02, vid03, vid15
        Playing.play(host, Playing.openTracks(host, "Acoustic Mornings"), 0);
        // the screen the floating player opens on a tap
        PlayingListActivityDB screen = (PlayingListActivityDB) host.start(new Intent(app(), PlayingListActivityDB.class));
        RecyclerView list = screen.findViewById(R.id.list_datas);
        EqualizerView equalizer = screen.findViewById(R.id.equalizer);
        // Four rows for the category's four tracks, and the equalizer animates while one plays.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(animating(equalizer));

        Playing.row(list, 2).performClick();
        assertTrue(Playing.playing(host));
        assertEquals("vid03", current());
        // Row 1 is vid02, so deleting it leaves vid03 current.
        delete(list, 1);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("vid03", current());

        // removing the playing first item plays the one after it
        Playing.row(list, 0).performClick();
        assertTrue(Playing.playing(host));
        // The queue is now vid01, vid03, vid15. Removing the playing vid01 moves on to vid03.
        delete(list, 0);
        assertTrue(Playing.playing(host));
        assertEquals("vid03", current());

        screen.findViewById(R.id.fb_play).performClick();
        host.pump();
        assertFalse(PlayerManager.getInstance().isPlaying());
        assertFalse(animating(equalizer));

        // Two rows remain, vid03 and vid15. Deleting row 1 and then row 0 empties the queue.
        delete(list, 1);
        delete(list, 0);
        assertNull(PlayerManager.getInstance().getTracks());
        assertTrue(shadowOf(host.services.get(FloatServiceVideo.class.getName()).get()).isStoppedBySelf());
        assertTrue(screen.isFinishing());
    }

    private void delete(RecyclerView list, int position) {
        Playing.row(list, position).findViewById(R.id.btn_delete).performClick();
        host.pump();
    }

    /**
     * Reads the library view's private animating field by reflection, so renaming that field
     * breaks this test.
     */
    private static boolean animating(EqualizerView view) throws Exception {
        java.lang.reflect.Field field = EqualizerView.class.getDeclaredField("animating");
        field.setAccessible(true);
        return field.getBoolean(view);
    }
}
