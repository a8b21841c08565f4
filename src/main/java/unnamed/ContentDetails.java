/*
 * Holds the contentDetails block of a video resource as read by Gson, plus a millisecond duration
 * that is not part of the JSON.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ContentDetails {

    // ISO 8601 period, e.g. PT2M50S
    @SerializedName("duration")
    private String duration;

    // duration in milliseconds
    private transient long durationMillis;

    public String getDuration() {
        return duration;
    }

    @SerializedName("dimension")
    private String dimension;

    @SerializedName("licensedContent")
    private String licensedContent;

    public ContentDetails() {

    }

    public ContentDetails(String duration, String dimension, String licensedContent, long durationMillis) {
        this.duration = duration;
        this.dimension = dimension;
        this.licensedContent = licensedContent;
        this.durationMillis = durationMillis;
    }

    /**
     * Returns 0 until setDurationMillis runs, because the field is transient and Gson never fills
     * it; VideoItem writes the parsed value here on first display.
     */
    public long getDurationMillis() {
        return durationMillis;
    }

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    /**
     * The copy carries the parsed millisecond value too, so it does not need to parse the period
     * again.
     */
    public ContentDetails copy() {
        return new ContentDetails(duration, dimension, licensedContent, durationMillis);
    }
}
