/*
 * Runnable that hands a favorite removal to doRemoveFavorite, so PlaylistManager.removeFavorite
 * can run the list edit and file save on its executor.
 */
package unnamed;

final class RemoveFavoriteTask implements Runnable {
    private final PlaylistManager manager;
    private final VideoItem video;
    private final Callback callback;

    private RemoveFavoriteTask(PlaylistManager manager, VideoItem video, Callback callback) {
        this.manager = manager;
        this.video = video;
        this.callback = callback;
    }

    public static Runnable create(PlaylistManager manager, VideoItem video, Callback callback) {
        return new RemoveFavoriteTask(manager, video, callback);
    }

    @Override
    public void run() {
        manager.doRemoveFavorite(video, callback);
    }
}
