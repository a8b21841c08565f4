/*
 * Gson model holding only a video id; copy returns a new instance with the same id.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class VideoResource {
    @SerializedName("videoId")
    private String videoId;

    public VideoResource(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public VideoResource copy() {
        return new VideoResource(videoId);
    }
}
