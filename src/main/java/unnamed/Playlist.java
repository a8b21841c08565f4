/*
 * Named playlist whose JSON form stores only video ids (datas), while the resolved VideoItem
 * objects sit in a transient list that Gson skips and the manager refills after loading. Adding
 * can append to both lists, and removing takes the first id match out of each, ignoring case.
 * Membership checks look only at the resolved tracks, so a playlist whose ids were never resolved
 * reports no tracks.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.ListIterator;

public class Playlist {
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("datas")
    private ArrayList<String> trackIds;

    private transient ArrayList<VideoItem> tracks;

    public Playlist(long id, String name) {
        this.id = id;
        this.name = name;
        this.trackIds = new ArrayList<String>();
    }

    /**
     * Gson uses this when parsing. trackIds then holds whatever the JSON gave, and tracks stays
     * null until a track is added or setTrackIds runs.
     */
    public Playlist() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<VideoItem> getTracks() {
        return tracks;
    }

    public void setTracks(ArrayList<VideoItem> tracks) {
        this.tracks = tracks;
    }

    public ArrayList<String> getTrackIds() {
        return trackIds;
    }

    public void setTrackIds(ArrayList<String> trackIds) {
        this.trackIds = trackIds;

        if (tracks == null) {
            tracks = new ArrayList<VideoItem>();
        }
    }

    /**
     * With createId false, only the resolved list grows; that suits tracks being resolved from ids
     * already stored. A null item leaves both lists unchanged.
     */
    public void addTrack(VideoItem item, boolean createId) {
        if (tracks == null) {
            tracks = new ArrayList<VideoItem>();
        }

        if (tracks != null && item != null) {
            tracks.add(item);

            if (createId) {
                if (trackIds != null) {
                    trackIds.add(item.getVideoId());
                }
            }
        }
    }

    public void removeTrack(VideoItem item) {
        if (tracks == null || tracks.size() <= 0)
            return;

        if (item == null || StringUtils.isEmpty(item.getVideoId()))
            return;

        // 1. remove in all tracks
        ListIterator<VideoItem> li = tracks.listIterator();
        while (li.hasNext()) {
            VideoItem vi = li.next();
            if (vi.getVideoId() != null &&
                    vi.getVideoId().equalsIgnoreCase(item.getVideoId())) {
                li.remove();
                break;
            }
        }

        // 2. remove in ids
        if (trackIds == null || trackIds.size() <= 0)
            return;

        // Reached only when tracks was non-empty on entry. The first id equal to the item's,
        // ignoring case, is dropped even if no track matched above.
        ListIterator<String> li2 = trackIds.listIterator();
        while (li2.hasNext()) {
            String vi = li2.next();

            if (vi.equalsIgnoreCase(item.getVideoId())) {
                li2.remove();
                return;
            }

        }

    }

    public boolean containsTrack(String videoId) {
        if (tracks == null || tracks.size() <= 0)
            return false;

        if (StringUtils.isEmpty(videoId))
            return false;

        ListIterator<VideoItem> li = tracks.listIterator();
        VideoItem vi;
        while (li.hasNext()) {
            vi = li.next();

            if (vi.getVideoId() == null)
                continue;

            if (vi.getVideoId().equalsIgnoreCase(videoId)) {
                return true;
            }
        }

        return false;
    }

}
