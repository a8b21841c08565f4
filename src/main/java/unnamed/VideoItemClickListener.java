/*
 * Forwards a tap on a whole video row to VideoListener.onItemClick with the item captured at bind
 * time. The listener field is read at click time, and if it is null the tap does nothing.
 */
package unnamed;

import android.view.View;

final class VideoItemClickListener implements View.OnClickListener {
    private final VideoAdapter adapter;
    private final VideoItem item;

    private VideoItemClickListener(VideoAdapter adapter, VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static View.OnClickListener create(VideoAdapter adapter, VideoItem item) {
        return new VideoItemClickListener(adapter, item);
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(item);

        }
    }
}
