/*
 * Callback pairing a VideoAdapter with one VideoItem; call() passes that item with true to the
 * adapter's onFavoriteClick listener.
 */
package unnamed;

final class FavoriteAddedCallback implements Callback {
    private final VideoAdapter adapter;
    private final VideoItem item;

    private FavoriteAddedCallback(VideoAdapter adapter, VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static Callback create(VideoAdapter adapter, VideoItem item) {
        return new FavoriteAddedCallback(adapter, item);
    }

    @Override
    public void call() {
        // The listener is read at call time; with none set, call does nothing.
        if (adapter.listener != null) {
            adapter.listener.onFavoriteClick(item, true);
        }
    }
}
