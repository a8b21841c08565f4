/*
 * Drives playback from outside the player screen: a Jazz Radio track plays, the foreground
 * notification's buttons are inflated and clicked, then screen-off and headset broadcasts are
 * sent. Each action is followed by a pump, so the service and any screen the app starts run before
 * the assertions.
 */
package com.zenbedex.free;

import android.app.Notification;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.zenbedex.free.youtubeplayer.playerservice.FloatServiceVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
public class MediaButtonsTest {
    private final Host host = new Host();
    private final PlayerManager queue = PlayerManager.getInstance();

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @Test
    public void notificationButtonsHeadsetAndScreenOff() throws Exception {
        DetailTracksActivityDB tracks = Playing.openTracks(host, "Jazz Radio");
        Playing.play(host, tracks, 0);
        // This controller exists only because Playing.play pumped the service start, and Host keys
        // it by class name.
        FloatServiceVideo service = (FloatServiceVideo) host.services.get(FloatServiceVideo.class.getName()).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Applying the notification's RemoteViews gives real views, so these clicks fire the same
        // intents a tap on the notification would.
        View buttons = notification.contentView.apply(app(), null);

        tap(buttons, R.id.btn_play);
        assertEquals(2, queue.getPlayer().getState());
        tap(buttons, R.id.btn_play);
        assertTrue(Playing.playing(host));
        tap(buttons, R.id.btn_next);
        assertTrue(Playing.playing(host));
        assertEquals("vid17", current());

        // Screen off is expected to pause, leaving the same state value 2 that the first play tap
        // gave.
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        host.pump();
        assertEquals(2, queue.getPlayer().getState());

        tap(buttons, R.id.btn_stop);
        assertNull(queue.getTracks());
        assertTrue(shadowOf(service).isStoppedBySelf());

        // Stop emptied the queue, so the track is played again before the headset key, which is
        // expected to empty it the same way.
        Playing.play(host, tracks, 0);
        app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)));
        host.pump();
        assertNull(queue.getTracks());
        assertFalse(queue.isPlaying());
    }

    /**
     * The pump delivers whatever the button sent before the caller asserts.
     */
    private void tap(View buttons, int id) {
        buttons.findViewById(id).performClick();
        host.pump();
    }
}
