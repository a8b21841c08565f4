/*
 * Forwards a tap on a playlist row's menu icon to the adapter's PlaylistListener, if one is set,
 * along with the holder's menu view and the bound Playlist.
 */
package unnamed;

import android.view.View;

final class PlaylistHolderClickListener implements View.OnClickListener {
    private final PlaylistAdapter adapter;
    private final PlaylistAdapter.PlaylistViewHolder holder;
    private final Playlist item;

    private PlaylistHolderClickListener(PlaylistAdapter adapter, PlaylistAdapter.PlaylistViewHolder holder, Playlist item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    public static View.OnClickListener create(PlaylistAdapter adapter, PlaylistAdapter.PlaylistViewHolder holder, Playlist item) {
        return new PlaylistHolderClickListener(adapter, holder, item);
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // holder.menuView and v are the same view here, because the adapter attaches this
            // listener only to menuView.
            adapter.listener.onMenuClick(holder.menuView, item);

        }
    }
}
