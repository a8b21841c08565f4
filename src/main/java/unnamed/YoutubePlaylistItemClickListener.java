/*
 * Forwards a tap on a YouTube playlist row to the adapter's listener with the VideoItem captured
 * at bind time. The listener is looked up on each tap, so if none is set the tap does nothing.
 */
package unnamed;

import android.view.View;

final class YoutubePlaylistItemClickListener implements View.OnClickListener {
    private final YoutubePlaylistAdapter adapter;
    private final VideoItem item;

    private YoutubePlaylistItemClickListener(YoutubePlaylistAdapter adapter, VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static View.OnClickListener create(YoutubePlaylistAdapter adapter, VideoItem item) {
        return new YoutubePlaylistItemClickListener(adapter, item);
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(item);

        }
    }
}
