/*
 * Plays Jazz Radio's first track and drives the player screen through play and pause, next and
 * previous, a seek by touching the slider, repeat and shuffle, and close. Each click is followed
 * by a pump. A track's end is reached by advancing the main looper's clock with idleFor. The
 * played id is also looked for in the history file in PlaylistManager's temp directory.
 */
package com.zenbedex.free;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenbedex.free.youtubeplayer.playerservice.FloatServiceVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.PlaylistManager;
import unnamed.PlayerManager;
import unnamed.Prefs;

import static com.zenbedex.free.Playing.app;
import static com.zenbedex.free.Playing.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.PlayServicesPresent.class)
public class PlaybackTest {
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @Test
    public void playerControlsAndTrackEnd() throws Exception {
        DetailTracksActivityDB tracks = Playing.openTracks(host, "Jazz Radio");
        VideoPlayerActivityDB player = Playing.play(host, tracks, 0);
        PlayerManager queue = PlayerManager.getInstance();
        // The service starts as part of playing, and it appears here because pump brought it up.
        assertTrue(host.services.containsKey(FloatServiceVideo.class.getName()));
        assertEquals("vid07", current());
        File history = new File(PlaylistManager.getInstance().getTempDir(), "history.dat");
        // A wait, because the history file is written after play returns.
        assertTrue(host.waitFor(() -> history.exists() && read(history).contains("vid07"), 5000));

        click(player, R.id.fb_play);
        assertTrue(host.waitFor(() -> queue.getPlayer().getState() == 2, 5000));
        click(player, R.id.fb_play);
        assertTrue(Playing.playing(host));
        click(player, R.id.btn_next);
        assertTrue(Playing.playing(host));
        assertEquals("vid17", current());
        click(player, R.id.btn_prev);
        assertTrue(Playing.playing(host));
        assertEquals("vid07", current());

        // the slider's middle seeks to half the track
        View slider = player.findViewById(R.id.seekBar1);
        long now = SystemClock.uptimeMillis();
        // A press at half the width gives position 15, so the track counts as 30 long. The later
        // idle times are chosen against that end.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, 1, 0));
        host.pump();
        assertEquals(15, queue.getPlayer().getCurrentPos());

        // repeat plays the same track again at its end; without it the next one comes
        click(player, R.id.cb_repeat);
        assertTrue(Prefs.isRepeat(app()));
        // From position 15, sixteen seconds passes the end, so with repeat on vid07 starts over
        // below position 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(Playing.playing(host));
        assertEquals("vid07", current());
        assertTrue(queue.getPlayer().getCurrentPos() < 5);
        click(player, R.id.cb_repeat);
        // Thirty-one seconds is longer than the whole 30-second track, so without repeat the next
        // id, vid17, plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(Playing.playing(host));
        assertEquals("vid17", current());

        click(player, R.id.cb_shuffle);
        assertTrue(Prefs.isShuffle(app()));

        click(player, R.id.icon_close);
        assertTrue(player.isFinishing());
    }

    private void click(VideoPlayerActivityDB player, int id) {
        player.findViewById(id).performClick();
        host.pump();
    }

    /**
     * Unreadable gives an empty string, so the wait treats a missing file as not yet written.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            return "";
        }
    }
}
