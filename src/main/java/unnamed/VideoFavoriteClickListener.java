package unnamed;

import android.view.View;

/**
 * Toggles the favorite state through PlaylistManager. The listener is not called directly here. On
 * add it is reached through FavoriteAddedCallback once the add completes.
 */
final class VideoFavoriteClickListener implements View.OnClickListener {
    private final VideoAdapter adapter;
    private final VideoItem item;

    private VideoFavoriteClickListener(VideoAdapter adapter, VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static View.OnClickListener create(VideoAdapter adapter, VideoItem item) {
        return new VideoFavoriteClickListener(adapter, item);
    }

    @Override
    public void onClick(View v) {
        // The branch follows isMarked() at click time, not the state the row was drawn with.
        if (!item.isMarked()) {
            // Add to playlist
            PlaylistManager.getInstance().addTrack(1, item, FavoriteAddedCallback.create(adapter, item));
        } else {
            // Remove from playlist
            PlaylistManager.getInstance().removeFavorite(item, FavoriteRemovedCallback.create(adapter, item));
        }
    }
}
