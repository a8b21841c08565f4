/*
 * Holds a video's counts as Gson maps them from the annotated JSON keys, kept as strings. copy
 * builds a new object holding the same string values, and any count absent from the JSON stays
 * null in the copy.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The API sends each count as a string.
 */
public class Statistics {
    @SerializedName("viewCount")
    private String viewCount;

    @SerializedName("likeCount")
    private String likeCount;

    @SerializedName("dislikeCount")
    private String dislikeCount;

    @SerializedName("favoriteCount")
    private String favoriteCount;

    @SerializedName("commentCount")
    private String commentCount;

    public Statistics copy() {
        Statistics item = new Statistics();
        item.viewCount = viewCount;
        item.likeCount = likeCount;
        item.dislikeCount = dislikeCount;
        item.favoriteCount = favoriteCount;
        item.commentCount = commentCount;
        return item;
    }
}
