/*
 * Background job that puts a video at the front of the favorites, all-tracks or history list,
 * saves that list's file and then notifies the caller. A video already there, matched by id
 * ignoring case, is moved rather than duplicated. A new one is inserted as video.copy(), and the
 * last entry is dropped once the list passes 50. Anything placed in favorites (id 1) is flagged as
 * marked.
 */
package unnamed;

import java.util.ArrayList;

final class AddTrackTask implements Runnable {
    private final PlaylistManager manager;
    private final VideoItem video;
    private final int playlistId;
    private final Callback callback;

    private AddTrackTask(PlaylistManager manager, final int playlistId
            , final VideoItem video
            , final Callback callback) {
        this.manager = manager;
        this.playlistId = playlistId;
        this.video = video;
        this.callback = callback;
    }

    public static Runnable create(PlaylistManager manager, int playlistId, VideoItem video, Callback callback) {
        return new AddTrackTask(manager, playlistId, video, callback);
    }

    @Override
    public void run() {
        ArrayList<VideoItem> tracks2 = manager.getTrackList(playlistId);

        // An id with no list (11 or any unknown id), or a list not loaded yet, ends here with no
        // save and no callback.
        if (tracks2 == null || video == null)
            return;

        synchronized (tracks2) {
            VideoItem i = manager.findTrack(playlistId, video.getVideoId());

            if (i != null) {
                if (playlistId == 1)
                    i.setMarked(true);

                tracks2.remove(i);
                tracks2.add(0, i);

            } else {
                VideoItem i2 = video.copy();

                if (playlistId == 1) {
                    i2.setMarked(true);
                }

                tracks2.add(0, i2);

                if (tracks2.size() > 50) {
                    tracks2.remove(tracks2.size() - 1);
                }
            }

            manager.saveList(playlistId);

            if (callback != null) {
                callback.call();
            }
        }
    }
}
