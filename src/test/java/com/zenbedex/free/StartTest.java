/*
 * Checks the app's start. A first run goes from the splash to help, and a later launch reaches the
 * main screen with the home categories loaded. A help screen destroyed before its pages arrive
 * never gets an adapter. Each launch is followed by a six-second idle before the wait, so the
 * splash can move on.
 */
package com.zenbedex.free;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import unnamed.AppExecutors;
import unnamed.PlaylistManager;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.PlayServicesPresent.class)
public class StartTest {
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @Test
    public void firstRunShowsHelpThenMainScreen() throws Exception {
        host.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Nothing marks help as seen here, so the first launch ends on HelpActivityDB.
        assertTrue(host.waitFor(() -> last() instanceof HelpActivityDB, 10000));
        // A second launch ends on the main screen instead.
        host.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(host.waitFor(() -> last() instanceof NewMainActivityDB, 10000));
        assertTrue(host.waitFor(() -> PlaylistManager.getInstance().getHomeCategories() != null
                && !PlaylistManager.getInstance().getHomeCategories().isEmpty(), 10000));
    }

    @Test
    public void helpLeftBeforeItsPagesArriveShowsNoneOfThem() throws Exception {
        // the shared executor is busy, so the pages come when the screen is being left
        CountDownLatch busy = new CountDownLatch(1);
        // Three tasks block on busy until the countDown below releases them.
        for (int i = 0; i < 3; i++) {
            AppExecutors.getInstance().getExecutor().execute(() -> {
                try {
                    busy.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        // setup takes help through create, start and resume while those tasks still block.
        ActivityController<HelpActivityDB> help = Robolectric.buildActivity(HelpActivityDB.class).setup();
        busy.countDown();
        // Sleeps in 10 ms steps, for up to 10 s, until something is posted to the main looper.
        for (long end = System.currentTimeMillis() + 10000; shadowOf(Looper.getMainLooper()).isIdle()
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        // help is torn down before that posted work runs; the idle after it delivers the work to a
        // destroyed screen, whose adapter must stay null.
        help.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(help.get().adapter);
    }

    private Activity last() {
        return host.activities.get(host.activities.size() - 1);
    }
}
