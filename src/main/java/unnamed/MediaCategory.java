/*
 * Gson-mapped category node holding a name, a playlist id, an image address and a video count.
 * Nested categories under items form a tree. The image address and the count can be replaced after
 * parsing.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MediaCategory {
    @SerializedName("name")
    private String name;

    @SerializedName("playlistId")
    private String playlistId;

    @SerializedName("img")
    private String imageUrl;

    @SerializedName("number_video")
    private long videoCount;

    @SerializedName("items")
    private ArrayList<MediaCategory> items;

    public String getName() {
        return name;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<MediaCategory> getItems() {
        return items;
    }

    /**
     * False both when items is absent from the JSON (null) and when it is an empty array.
     */
    public boolean hasItems() {
        return items != null && items.size() > 0;
    }

    public long getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(long videoCount) {
        this.videoCount = videoCount;
    }
}
