/*
 * Forwards a tap on a video row's menu icon to the adapter's VideoListener, if one is set, with
 * the holder's menu view and the VideoItem bound when this listener was created.
 */
package unnamed;

import android.view.View;

final class VideoHolderClickListener implements View.OnClickListener {
    private final VideoAdapter adapter;
    private final VideoAdapter.VideoViewHolder holder;
    private final VideoItem item;

    private VideoHolderClickListener(VideoAdapter adapter, VideoAdapter.VideoViewHolder holder, VideoItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    public static View.OnClickListener create(VideoAdapter adapter, VideoAdapter.VideoViewHolder holder, VideoItem item) {
        return new VideoHolderClickListener(adapter, holder, item);
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // holder.menuView and v are the same view, because only menuView gets this listener.
            adapter.listener.onMenuClick(holder.menuView, item);

        }
    }
}
