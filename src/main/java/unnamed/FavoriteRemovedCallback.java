package unnamed;

/**
 * Completion hook for the remove path. It reports isFavorite = false, or does nothing if the
 * adapter has no listener.
 */
final class FavoriteRemovedCallback implements Callback {
    private final VideoAdapter adapter;
    private final VideoItem item;

    private FavoriteRemovedCallback(VideoAdapter adapter, VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static Callback create(VideoAdapter adapter, VideoItem item) {
        return new FavoriteRemovedCallback(adapter, item);
    }

    @Override
    public void call() {
        if (adapter.listener != null) {
            adapter.listener.onFavoriteClick(item, false);
        }
    }
}
