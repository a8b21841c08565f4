/*
 * Keeps the app-wide play queue: the track list, the current track with its index, and an optional
 * pending track that next or previous jumps to before anything else. setTracks, selectTrack,
 * appendTrack, insertNext and removeTrack edit the queue and re-point index at current, while next
 * and previous move through it, wrapping at the ends or picking at random when the shuffle
 * preference is on. Tracks are matched by video id with case ignored. The same object also holds
 * the player view and the ready and window flags that other screens set and read.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dbyoutube.youtubeapi.view.DBYoutubeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class PlayerManager {
    /**
     * Null until a list is set or a first track is added; setTracks stores the caller's list
     * object itself rather than a copy.
     */
    private ArrayList<VideoItem> tracks;
    private VideoItem current;
    // track moved or inserted to play next
    private VideoItem pending;
    private boolean ready;
    // mirrors the floating window: true while it is expanded, false while minimised
    private boolean fullScreen;
    private boolean playerScreenVisible;

    /**
     * Position of current in tracks, or -1 when nothing is selected; next and previous return null
     * while it is -1.
     */
    private int index = -1;
    private Random random = new Random();
    private DBYoutubeView player;
    private static final String TAG = PlayerManager.class.getSimpleName();
    private static PlayerManager instance;

    /**
     * Created on the first call and shared after that; reset empties the state but keeps this
     * object.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    private PlayerManager() {

    }

    /**
     * Clearing the list empties the very object that was passed to setTracks, so any other holder
     * of it sees it empty too. ready and playerScreenVisible keep their values.
     */
    public void reset() {
        Logger.debug(TAG, "==========>onResetData");
        if (tracks != null) {
            tracks.clear();
            tracks = null;
        }
        index = -1;
        player = null;
        pending = null;
        current = null;
        fullScreen = false;
    }

    /**
     * Keeps the current track if its id is in the new list and only moves index: current b with
     * list [a, b, c] gives index 1. Otherwise the first track becomes current at index 0. An empty
     * list gives index -1 and no current; null leaves index and current as they were and the queue
     * null.
     */
    public void setTracks(ArrayList<VideoItem> tracks) {
        if (this.tracks != null) {
            this.tracks.clear();
            this.tracks = null;
        }

        if (tracks != null) {
            if (tracks.size() > 0) {
                boolean found = false;
                if (current != null) {
                    for (VideoItem track : tracks) {
                        if (track.getVideoId().equalsIgnoreCase(current.getVideoId())) {
                            index = tracks.indexOf(track);
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    index = 0;
                    current = tracks.get(index);
                }
            } else {
                index = -1;
                current = null;
            }
        }

        this.tracks = tracks;
    }

    /**
     * On a match, current becomes the list's own instance, not the argument. With no match, index
     * becomes 0, current becomes null and false is returned; a null or empty queue or a null
     * argument returns false with nothing changed.
     */
    public boolean selectTrack(VideoItem trackObject) {
        if (tracks == null || tracks.size() <=0 || trackObject == null) {
            return false;
        }
        index = -1;
        for (VideoItem track : tracks) {
            if (track.getVideoId().equalsIgnoreCase(trackObject.getVideoId())) {
                index = tracks.indexOf(track);
                current = track;
                break;
            }
        }
        Logger.debug(TAG, "===========>mTrackObject=" + (current != null ? current.getVideoId() : null) + "===>currentIndex=" + index);
        if (index < 0) {
            index = 0;
            current = null;
            return false;
        } else {
            return true;
        }
    }

    public ArrayList<VideoItem> getTracks() {
        return tracks;
    }

    /**
     * First track whose id matches, case ignored; null when the queue is null, empty or lacks it.
     */
    public VideoItem findTrack(String videoId) {
        if (tracks != null && tracks.size() > 0) {
            for (VideoItem track : tracks) {
                if (track.getVideoId().equalsIgnoreCase(videoId)) {
                    return track;
                }
            }
        }

        return null;
    }

    public VideoItem getCurrent() {
        return current;
    }

    /**
     * A pending track that is still in the list wins once and is cleared; one no longer in the
     * list stays pending and the normal step follows. Without shuffle the index wraps: with size
     * 3, index 2 steps to 3 and becomes 0. Shuffle picks any position in [0, size), current
     * included.
     */
    public VideoItem next(Context context) {
        if (tracks != null) {
            if (pending != null) {
                int pendingIndex = tracks.indexOf(pending);
                if (pendingIndex >= 0) {
                    pending = null;
                    index = pendingIndex;
                    current = tracks.get(index);
                    return current;
                }
            }
            int trackListLength = tracks.size();
            Logger.debug(TAG, "==========>currentIndex=" + index);
            if (trackListLength > 0 && index >= 0 && index <= trackListLength) {
                if (Prefs.isShuffle(context)) {
                    index = random.nextInt(trackListLength);
                    current = tracks.get(index);
                } else {
                    index++;
                    if (index >= trackListLength) {
                        index = 0;
                    }
                    current = tracks.get(index);
                }
                return current;
            }
        }

        return null;
    }

    /**
     * Mirrors next: the pending track first, then one step back with wrap, index 0 going to size -
     * 1, or a random pick under shuffle.
     */
    public VideoItem previous(Context context) {
        if (tracks != null) {
            if (pending != null) {
                int pendingIndex = tracks.indexOf(pending);
                if (pendingIndex >= 0) {
                    pending = null;
                    index = pendingIndex;
                    current = tracks.get(index);
                    return current;
                }
            }
            int trackListLength = tracks.size();
            if (trackListLength > 0 && index >= 0 && index <= trackListLength) {
                if (Prefs.isShuffle(context)) {
                    index = random.nextInt(trackListLength);
                    current = tracks.get(index);
                } else {
                    index--;
                    if (index < 0) {
                        index = trackListLength - 1;
                    }
                    current = tracks.get(index);
                }
                return current;
            }
        }

        return null;
    }

    /**
     * Removes only the first track with the id and returns true when one was removed. Removing
     * current b from [a, b, c] leaves [a, c] with index 0 and current a, so next then gives c.
     * Removing current a from [a, b, c] gives index max(0, 3 - 2) = 1, current c; removing the
     * only track leaves index 0 and current null.
     */
    public boolean removeTrack(String videoId) {
        if (tracks != null && tracks.size() > 0 && !StringUtils.isEmpty(videoId)) {
            synchronized (tracks) {
                boolean isCurrentTrack = isCurrent(videoId);
                boolean removed = false;
                Iterator<VideoItem> iterator = tracks.iterator();
                // Size before the removal, so trackLength - 2 below is the last position of the
                // shortened list.
                int trackLength = tracks.size();
                while (iterator.hasNext()) {
                    VideoItem item = iterator.next();
                    if (item.getVideoId().equalsIgnoreCase(videoId)) {
                        iterator.remove();
                        removed = true;
                        if (isCurrentTrack) {
                            index--;
                            // next() goes on from the track before the removed one; before the
                            // first comes the last, as in previous()
                            if (index < 0) {
                                index = Math.max(0, trackLength - 2);
                            }
                            trackLength -= 1;
                            if (trackLength > 0) {
                                current = tracks.get(index);
                            } else {
                                current = null;
                            }
                            return true;
                        }
                        break;
                    }
                }
                // A removal before current shifts it left, so its index is looked up again: [a, b,
                // c] with current c at 2 becomes [b, c] with index 1.
                String currentVideoId = current != null ? current.getVideoId() : "";
                for (VideoItem item : tracks) {
                    if (item.getVideoId().equalsIgnoreCase(currentVideoId)) {
                        current = item;
                        index = tracks.indexOf(item);
                        break;
                    }
                }
                return removed;
            }
        }

        return false;
    }

    /**
     * False for a null or empty id or when no track is current; otherwise the ids compare with
     * case ignored.
     */
    public boolean isCurrent(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            String currentVideoId = current != null ? current.getVideoId() : "";
            return currentVideoId.equalsIgnoreCase(videoId);
        }

        return false;
    }

    /**
     * On an empty or null queue the item itself becomes the queue through setTracks; otherwise a
     * copy goes at the end. Returns false for a null item, an id already queued, or a null copy.
     */
    public boolean appendTrack(VideoItem item) {
        if (item == null) {
            return false;
        }

        if (tracks == null || tracks.isEmpty()) {
            ArrayList<VideoItem> items = new ArrayList<>();
            items.add(item);
            setTracks(items);
            return true;
        }

        VideoItem trackObject = findTrack(item.getVideoId());
        if (trackObject == null) {
            trackObject = item.copy();
            if (trackObject != null) {
                tracks.add(trackObject);
                return true;
            }
        }

        return false;
    }

    /**
     * Places the track at position 1, a fixed slot rather than the one after current, and marks it
     * pending so the next move plays it. [a, b, c] with current c at 2 becomes [a, d, b, c] with
     * index 3, and next then returns d. A queue of one gets the copy appended with nothing
     * pending.
     */
    public boolean insertNext(VideoItem item) {
        if (item == null) {
            return false;
        }

        if (tracks == null || tracks.isEmpty()) {
            ArrayList<VideoItem> items = new ArrayList<>();
            items.add(item);
            setTracks(items);
            return true;
        }

        VideoItem isAvailable = findTrack(item.getVideoId());
        if (isAvailable == null) {
            item = item.copy();
            if (item != null) {
                if (tracks.size() >= 2) {
                    pending = item;
                    tracks.add(1, item);
                    index = tracks.indexOf(current);
                } else {
                    tracks.add(item);
                }
                return true;
            }
        } else {
            // A track already at position 0 or 1 is not moved and false is returned; one further
            // back is moved to 1 and marked pending.
            int currentIndex = tracks.indexOf(isAvailable);
            if (currentIndex > 1) {
                pending = isAvailable;
                tracks.remove(currentIndex);
                tracks.add(1, isAvailable);
                index = tracks.indexOf(current);
                return true;
            }
        }

        return false;
    }

    /**
     * True for a queued track at position 0 or 1, or for the current track; false for an id not in
     * the queue.
     */
    public boolean isUpNext(String videoId) {
        VideoItem selected = findTrack(videoId);
        boolean selectedCurrent = false;
        if (selected != null) {
            if (current != null) {
                selectedCurrent = current.getVideoId().equals(videoId);
            }
            int index = tracks.indexOf(selected);
            return index == 1 || index == 0 || selectedCurrent;
        } else {
            return false;
        }
    }

    public boolean hasTracks() {
        try {
            if (tracks != null && tracks.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * isPlaying and isIdle both read the player's state code; with no player set, isPlaying is
     * false and isIdle is true.
     */
    public boolean isPlaying() {
        return player != null && player.getState() == 1;
    }

    public boolean isIdle() {
        return player == null || (player.getState() != 1 && player.getState() != 2);
    }

    public void setPlayer(DBYoutubeView mediaPlayer) {
        this.player = mediaPlayer;
    }

    public DBYoutubeView getPlayer() {
        return player;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    // a track is chosen but the player is neither playing nor paused yet
    public boolean isLoading() {
        return current != null && isIdle();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    // set by the floating window each time it is minimised or expanded
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    // set by VideoPlayerActivityDB as it comes to the front or leaves
    public void setPlayerScreenVisible(boolean visible) {
        this.playerScreenVisible = visible;
    }
}
