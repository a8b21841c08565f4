/*
 * Gson model of one item in a list reply, with helpers that resolve its id, display duration and
 * thumbnail from the nested snippet, id and contentDetails blocks. Resolved values are cached in
 * transient fields. getVideoId stores its result in videoId. getDurationText stores the formatted
 * text and writes the parsed milliseconds back into contentDetails. copy deep-copies the nested
 * blocks and carries the cached id, marked flag and duration text.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import org.joda.time.Period;
import org.joda.time.Seconds;
import org.joda.time.format.ISOPeriodFormat;

public class VideoItem {

    /**
     * parsed videoId. helper for accessing
     */
    private transient String videoId;
    /**
     * parsed duration. helper for displaying
     */
    private transient String durationText;
    /**
     * Transient, like marked below, so neither flag is read from or written to JSON.
     */
    private transient boolean loaded;
    private transient boolean marked;

    @SerializedName("id")
    private ResourceId resourceId;

    @SerializedName("snippet")
    private Snippet snippet;

    @SerializedName("statistics")
    private Statistics statistics;

    @SerializedName("contentDetails")
    private ContentDetails contentDetails;

    private static final String TAG = VideoItem.class.getSimpleName();

    public VideoItem(String videoId, boolean isMarked, String durationText) {
        this.videoId = videoId;
        this.marked = isMarked;
        this.durationText = durationText;
    }

    public VideoItem() {

    }

    public String getVideoId() {
        // A video reference in the snippet always wins and overwrites the cached id on each call,
        // even when the id block names something else.
        if (snippet != null && snippet.getResourceId() != null) {
            videoId = snippet.getResourceId().getVideoId();
        }

        // fall back to the id object, picking the field that matches its kind
        if (resourceId != null && StringUtils.isEmpty(videoId)) {
            int kind = resourceId.getKind();
            // A kind 2 id block returns its playlistId, kind 3 its channelId, and kind 1 or any
            // other value its videoId.
            if (kind == 2) {
                videoId = resourceId.getPlaylistId();
            } else if (kind == 3) {
                videoId = resourceId.getChannelId();
            } else {
                videoId = resourceId.getVideoId();
            }
        }

        return videoId;
    }

    public Snippet getSnippet() {
        return snippet;
    }

    public void setSnippet(Snippet snippet) {
        this.snippet = snippet;
    }

    public void setStatistics(Statistics statistics) {
        this.statistics = statistics;
    }

    public void setContentDetails(ContentDetails contentDetails) {
        this.contentDetails = contentDetails;
    }

    public String getTitle() {
        return snippet != null ? snippet.getTitle() : null;
    }

    public String getDurationText() {
        // Runs only while no text is cached, so the period is parsed once and later calls return
        // the stored text.
        if (contentDetails != null && StringUtils.isEmpty(durationText)) {
            String duration = contentDetails.getDuration();
            if (!StringUtils.isEmpty(duration)) {
                long durationMillis = contentDetails.getDurationMillis();
                // A nonzero value already in contentDetails, for example from a copy, skips
                // parsing.
                if (durationMillis == 0) {
                    Period period = ISOPeriodFormat.standard().parsePeriod(duration); // PT2M50S
                    Seconds standardSeconds = period.toStandardSeconds();
                    // PT2M50S is 170 standard seconds, so this stores 170000. A period with years
                    // or months cannot convert to standard seconds and throws here.
                    durationMillis = standardSeconds.getSeconds() * 1000;
                }
                contentDetails.setDurationMillis(durationMillis);
                durationText = DurationFormatter.format(durationMillis);
            }
        }

        return durationText;
    }

    public long getDurationMillis() {
        return contentDetails != null ? contentDetails.getDurationMillis() : 0;
    }

    public String getThumbnailUrl() {
        String url = null;
        if (snippet != null && snippet.getThumbnails() != null) {
            Thumbnails thumbnails = snippet.getThumbnails();
            // The standard size is preferred; high is used only when standard is absent, and null
            // is returned when neither exists.
            if (thumbnails.getStandard() != null) {
                url = thumbnails.getStandard().getUrl();
            } else if (thumbnails.getHigh() != null) {
                url = thumbnails.getHigh().getUrl();
            }
        }

        return url;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public VideoItem copy() {
        // The constructor takes the cached id and duration text, so values resolved earlier
        // survive in the copy.
        VideoItem item = new VideoItem(videoId, marked, durationText);
        if (snippet != null) {
            item.setSnippet(snippet.copy());
        }
        if (statistics != null) {
            item.setStatistics(statistics.copy());
        }
        if (contentDetails != null) {
            item.setContentDetails(contentDetails.copy());
        }
        if (resourceId != null) {
            item.setResourceId(resourceId.copy());
        }
        return item;
    }

    public int getKind() {
        // An item whose snippet carries a video reference reports 1 whatever its id block says.
        // Without one, the id block's kind is used, and -1 means no id information at all.
        return snippet != null && snippet.getResourceId() != null ? 1
                : resourceId != null ? resourceId.getKind() : -1;
    }

    public void setResourceId(ResourceId resourceId) {
        this.resourceId = resourceId;
    }

}
