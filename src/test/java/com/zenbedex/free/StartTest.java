package com.zenbedex.free;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import unnamed.PlaylistManager;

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
        assertTrue(host.waitFor(() -> last() instanceof HelpActivityDB, 10000));
        host.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(host.waitFor(() -> last() instanceof NewMainActivityDB, 10000));
        assertTrue(host.waitFor(() -> PlaylistManager.getInstance().getHomeCategories() != null
                && !PlaylistManager.getInstance().getHomeCategories().isEmpty(), 10000));
    }

    private Activity last() {
        return host.activities.get(host.activities.size() - 1);
    }
}
