package unnamed;

/**
 * Background form of removeTrackFromPlaylist with saveNow set. playlists.dat is rewritten, and
 * tracks.dat too when the track left every playlist.
 */
final class RemoveTrackFromPlaylistTask implements Runnable {
    private final PlaylistManager manager;
    private final VideoItem video;
    private final Playlist playlist;
    private final Callback callback;

    private RemoveTrackFromPlaylistTask(PlaylistManager manager
            , VideoItem video
            , Playlist playlist
            , Callback callback) {
        this.manager = manager;
        this.video = video;
        this.playlist = playlist;
        this.callback = callback;
    }

    public static Runnable create(PlaylistManager manager
            , VideoItem video
            , Playlist playlist
            , Callback callback) {
        return new RemoveTrackFromPlaylistTask(manager, video, playlist, callback);
    }

    @Override
    public void run() {
        manager.removeTrackFromPlaylist(video, playlist, callback, true);
    }
}
