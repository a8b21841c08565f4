/*
 * Forwards a tap on a whole playlist row to PlaylistListener.onItemClick with the Playlist
 * captured at bind time. If no listener is set, the tap does nothing.
 */
package unnamed;

import android.view.View;

final class PlaylistItemClickListener implements View.OnClickListener {
    private final PlaylistAdapter adapter;
    private final Playlist item;

    private PlaylistItemClickListener(PlaylistAdapter adapter, Playlist item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static View.OnClickListener create(PlaylistAdapter adapter, Playlist item) {
        return new PlaylistItemClickListener(adapter, item);
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(item);

        }
    }
}
