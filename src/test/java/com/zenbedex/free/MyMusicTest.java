/*
 * Checks the main screen's playlist tab. Lists 1 and 10 are filled through PlaylistManager, and
 * the header row's counts are read. A playlist is then created, renamed, opened and deleted
 * through the header button, a row's menu sheet and the name dialog. Screens.startMain prepares
 * the host and passes the help screen first. Each click is followed by a wait or a pump, so loads
 * and started screens settle.
 */
package com.zenbedex.free;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.zenbedex.free.fragment.FragmentDBPlaylistIDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import unnamed.PlaylistManager;
import unnamed.VideoItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.PlayServicesPresent.class)
public class MyMusicTest {
    private final Host host = new Host();

    @Test
    public void countsPlaylistDialogsAndLists() throws Exception {
        NewMainActivityDB main = Screens.startMain(host);
        PlaylistManager manager = PlaylistManager.getInstance();
        ArrayList<VideoItem> tracks = Screens.tracks("PL_jazz");
        manager.addTrack(1, tracks.get(0), null);
        manager.addTrack(1, tracks.get(1), null);
        manager.addTrack(10, tracks.get(2), null);
        // Waits until both lists report their sizes, so that the header read below sees 2 and 1
        // rather than counts taken earlier.
        assertTrue(host.waitFor(() -> manager.getTrackList(1).size() == 2 && manager.getTrackList(10).size() == 1, 5000));

        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // The list lives in the playlist fragment's rootView, so it is found by walking the
        // attached fragments.
        RecyclerView list = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentDBPlaylistIDB) list = ((FragmentDBPlaylistIDB) fragment).rootView.findViewById(R.id.list_datas);
        }
        // A final copy, so that the lambda below can capture it.
        RecyclerView playlists = list;
        assertTrue(host.waitFor(() -> playlists.getAdapter() != null, 5000));
        // Row 0 is the header holding both counts, and a count of one takes the singular form.
        View header = Screens.row(playlists, 0);
        assertEquals("2 videos", text(header, R.id.tv_number_favorite));
        assertEquals("1 video", text(header, R.id.tv_number_recent_add));

        // The new playlist shows as row 1, right after the header.
        header.findViewById(R.id.btn_add_playlist).performClick();
        Screens.name(host, "Road");
        assertEquals("Road", text(Screens.row(playlists, 1), R.id.tv_name));

        Screens.row(playlists, 1).findViewById(R.id.img_menu).performClick();
        Screens.pick(host, R.string.title_rename_playlist);
        Screens.name(host, "Trip");
        assertEquals("Trip", text(Screens.row(playlists, 1), R.id.tv_name));

        // The screen opened from a playlist row takes its page title from the renamed playlist.
        Screens.row(playlists, 1).findViewById(R.id.layout_root).performClick();
        assertEquals("Trip", opened(12).getPageTitle());
        Screens.row(playlists, 0).findViewById(R.id.btn_favorite).performClick();
        assertEquals(2, opened(14).recyclerView.getAdapter().getItemCount());
        Screens.row(playlists, 0).findViewById(R.id.btn_history).performClick();
        assertEquals(1, opened(22).recyclerView.getAdapter().getItemCount());

        Screens.row(playlists, 1).findViewById(R.id.img_menu).performClick();
        Screens.pick(host, R.string.title_delete_playlist);
        // Delete asks for confirmation. Pressing positive removes the only playlist, which leaves
        // the adapter with just the header row.
        Screens.dialog().getActionButton(DialogAction.POSITIVE).performClick();
        host.pump();
        assertTrue(manager.getPlaylists().isEmpty());
        assertEquals(1, playlists.getAdapter().getItemCount());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The tracks screen the last click opened, once its list is loaded. */
    private DetailTracksActivityDB opened(int type) throws Exception {
        // Each check reads Screens.last, so a screen left open by an earlier click with another
        // type does not end the wait. The gone progress bar marks the list as loaded.
        assertTrue(host.waitFor(() -> Screens.last(host) instanceof DetailTracksActivityDB
                && ((DetailTracksActivityDB) Screens.last(host)).type == type
                && ((DetailTracksActivityDB) Screens.last(host)).progressBar.getVisibility() == View.GONE, 10000));
        return (DetailTracksActivityDB) Screens.last(host);
    }
}
