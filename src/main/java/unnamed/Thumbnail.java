/*
 * Holds one image URL, read by Gson from the "url" key; copy returns a new Thumbnail with the same
 * URL.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class Thumbnail {
    @SerializedName("url")
    private String url;

    public Thumbnail(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Thumbnail copy() {
        return new Thumbnail(url);
    }
}
