/*
 * Gson model of a snippet block: title, description, channel title, thumbnails and an optional
 * video reference. copy builds a new Snippet and copies the nested thumbnails and video reference
 * through their own copy methods, leaving either null when absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class Snippet {
    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("channelTitle")
    private String channelTitle;

    /**
     * Typed as VideoResource, not ResourceId, so only a videoId is read here and no kind is
     * recorded; VideoItem treats its presence as a video.
     */
    @SerializedName("resourceId")
    private VideoResource resourceId;

    @SerializedName("thumbnails")
    private Thumbnails thumbnails;

    /**
     * Only the three strings are set; thumbnails and resourceId stay null until set or filled by
     * Gson.
     */
    public Snippet(String title, String description, String channelTitle) {
        this.title = title;
        this.description = description;
        this.channelTitle = channelTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(Thumbnails thumbnails) {
        this.thumbnails = thumbnails;
    }

    public VideoResource getResourceId() {
        return resourceId;
    }

    public void setResourceId(VideoResource resourceId) {
        this.resourceId = resourceId;
    }

    public Snippet copy() {
        Snippet item = new Snippet(title, description, channelTitle);
        if (thumbnails != null) {
            item.setThumbnails(thumbnails.copy());
        }
        if (resourceId != null) {
            item.setResourceId(resourceId.copy());
        }
        return item;
    }
}
