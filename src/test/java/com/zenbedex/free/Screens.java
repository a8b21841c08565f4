package com.zenbedex.free;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cocosw.bottomsheet.BottomSheet;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import unnamed.VideoItem;
import unnamed.YoutubeApi;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the music tests share: starts through the splash, list rows, the song and playlist sheets,
 * and the playlist name dialog.
 */
final class Screens {
    private Screens() {
    }

    /** A fresh phone, the help screen on the first start, and the main screen on the second. */
    static NewMainActivityDB startMain(Host host) throws Exception {
        Host.prepare();
        assertTrue(start(host) instanceof HelpActivityDB);
        return (NewMainActivityDB) start(host);
    }

    /** Starts the app through its launcher and gives the screen the splash opens. */
    static Activity start(Host host) throws Exception {
        Activity splash = host.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(host.waitFor(() -> last(host) != splash, 20000));
        return last(host);
    }

    static Activity last(Host host) {
        return host.activities.get(host.activities.size() - 1);
    }

    /** The first tracks of one of the server's playlists, as the app reads them. */
    static ArrayList<VideoItem> tracks(String playlistId) {
        return YoutubeApi.getPlaylistItems("YOUR_YOUTUBE_API_KEY", "playlistItems?", playlistId, null, 20).getItems();
    }

    /** The row view at an adapter position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for a bottom sheet and presses its item with the title. */
    static void pick(Host host, int titleId) throws Exception {
        assertTrue(host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheet
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        GridView grid = ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof MenuItem && host.activities.get(0).getString(titleId).equals(String.valueOf(((MenuItem) item).getTitle()))) {
                grid.performItemClick(null, i, grid.getAdapter().getItemId(i));
                host.pump();
                return;
            }
        }
        fail("no sheet item " + titleId);
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Types a name into the shown playlist name dialog and presses the keyboard's done key. */
    static void name(Host host, String name) {
        EditText input = (EditText) dialog().getCustomView();
        input.setText(name);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.pump();
    }
}
