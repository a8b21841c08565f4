package com.zenbedex.free;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import unnamed.MediaCategory;
import unnamed.PlaylistManager;
import unnamed.PlayerManager;
import unnamed.PrefsHelper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player tests' common path: a home leaf's tracks screen, and a tap on one of its rows. */
final class Playing {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the app after its help was seen and opens the named home category's tracks screen
     * as a tap on it in the home tab does.
     */
    static DetailTracksActivityDB openTracks(Host host, String name) throws Exception {
        PrefsHelper.setFirstTime(app(), true);
        host.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        PlaylistManager manager = PlaylistManager.getInstance();
        assertTrue(host.waitFor(() -> last(host) instanceof NewMainActivityDB
                && manager.getHomeCategories() != null && !manager.getHomeCategories().isEmpty(), 20000));
        ArrayList<MediaCategory> all = new ArrayList<>(manager.getHomeCategories());
        for (MediaCategory category : manager.getHomeCategories()) {
            if (category.hasItems()) all.addAll(category.getItems());
        }
        for (MediaCategory category : all) {
            if (category.getName().equals(name)) ((NewMainActivityDB) last(host)).handleItemSelected(category);
        }
        assertTrue(host.waitFor(() -> last(host) instanceof DetailTracksActivityDB
                && row(((DetailTracksActivityDB) last(host)).recyclerView, 0) != null, 20000));
        return (DetailTracksActivityDB) last(host);
    }

    /** Taps the row and waits for the player screen with the track playing. */
    static VideoPlayerActivityDB play(Host host, DetailTracksActivityDB screen, int position) throws Exception {
        row(screen.recyclerView, position).performClick();
        assertTrue(host.waitFor(() -> last(host) instanceof VideoPlayerActivityDB, 20000));
        assertTrue(playing(host));
        return (VideoPlayerActivityDB) last(host);
    }

    /** Lets the player's clock run until it plays (a load takes half a second). */
    static boolean playing(Host host) throws Exception {
        return host.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return PlayerManager.getInstance().isPlaying();
        }, 20000);
    }

    /** The list's row at position after a layout, or null. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static Object last(Host host) {
        return host.activities.get(host.activities.size() - 1);
    }

    static String current() {
        return PlayerManager.getInstance().getCurrent().getVideoId();
    }
}
