/*
 * Gson model of an id block naming one video, playlist or channel, with a kind code that records
 * which of the three ids is meant.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ResourceId {
    @SerializedName("videoId")
    private String videoId;

    @SerializedName("playlistId")
    private String playlistId;

    @SerializedName("channelId")
    private String channelId;

    // 1 for video, 2: for playlist, 3: for channel
    private transient int kind = 1;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * The kind is transient, so Gson leaves it at its default 1; ResourceIdDeserializer and
     * YoutubeApi set 2 or 3.
     */
    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * The copy carries the kind as well as all three ids, so a copied id resolves to the same
     * field.
     */
    public ResourceId copy() {
        ResourceId id = new ResourceId();
        id.setKind(kind);
        id.setVideoId(videoId);
        id.setChannelId(channelId);
        id.setPlaylistId(playlistId);
        return id;
    }
}
