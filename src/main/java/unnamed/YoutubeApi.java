/*
 * Builds YouTube Data API v3 query URLs, sends each request through a proxy endpoint and parses
 * the reply into a ListResponse. The full API URL, key included, is percent-encoded and passed as
 * the proxy's u parameter; only the logged form has the key masked. getPlaylistItems serves both
 * playlist items and a channel's playlists. For playlist listings it rewrites each item's id so
 * the item resolves as a playlist.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Response;

public class YoutubeApi {

    public static final String TAG = YoutubeApi.class.getSimpleName();

    /**
     * Restricts a search to videos; other type values go through searchItems directly.
     */
    public static ListResponse searchVideos(String key, String q, String pageToken, int numberOfVideo) {
        return searchItems(key, q, "video", pageToken, numberOfVideo);
    }

    public static ListResponse searchItems(String key, String q, String type, String pageToken, int numberOfVideo) {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://www.googleapis.com/youtube/v3/");
        stringBuilder.append("search?");
        stringBuilder.append(String.format("key=%1$s", key));
        stringBuilder.append("&");
        // The query text is appended as given, so any escaping must happen before the call.
        stringBuilder.append("q=" + q);
        stringBuilder.append("&");
        stringBuilder.append("part=snippet");
        stringBuilder.append("&");
        stringBuilder.append("type=");
        stringBuilder.append(type);
        stringBuilder.append("&");
        stringBuilder.append("maxResults=" + String.valueOf(numberOfVideo));
        // pageToken is added only when non-empty, so null or "" requests the first page.
        if (!TextUtils.isEmpty(pageToken)) {
            stringBuilder.append("&");
            stringBuilder.append("pageToken=");
            stringBuilder.append(pageToken);
        }
        String url = stringBuilder.toString();
        try {
            // Replacing the whole string with its encoded form encodes every character, so the API
            // URL's '&' separators stay inside the proxy's single u parameter. If encoding throws,
            // url stays the plain API URL with no proxy prefix.
            url = url.replace(stringBuilder.toString(), URLEncoder.encode(stringBuilder.toString(), "UTF-8"));
            url =  "https://proxy.example/apiv8/yt/index.php?u=" + url ;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logger.debug(TAG, "==============>getYTItemListByQuery=" + hideKey(url, key));
        Log.d("getYTItemListByQuery",""+hideKey(url, key));
        Response response = HttpClient.get(url);
        // A null response gives a null reader, which is passed to ListResponseParser as is.
        Reader reader = response != null ? response.body().charStream() : null;

        return ListResponseParser.parse(reader);
    }

    public static ListResponse getPlaylistItems(String key, String endpoint, String playlistId, String pageToken, int numberOfVideo) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://www.googleapis.com/youtube/v3/");
        // endpoint is appended directly before key=, so it must end in "?", for example
        // "playlists?" or "playlistItems?".
        stringBuilder.append(endpoint);
        stringBuilder.append(String.format("key=%1$s", key));
        stringBuilder.append("&");
        // For "playlists?" the id argument is sent as channelId, listing a channel's playlists;
        // any other endpoint sends it as playlistId.
        if (endpoint.equalsIgnoreCase("playlists?")) {
            stringBuilder.append("channelId=" + playlistId);
        } else {
            stringBuilder.append("playlistId=" + playlistId);
        }
        stringBuilder.append("&");
        stringBuilder.append("part=snippet");
        stringBuilder.append("&");
        stringBuilder.append("maxResults=" + String.valueOf(numberOfVideo));
        if (!TextUtils.isEmpty(pageToken)) {
            stringBuilder.append("&");
            stringBuilder.append("pageToken=");
            stringBuilder.append(pageToken);
        }
        String url = stringBuilder.toString();
        try {
            url = url.replace(stringBuilder.toString(), URLEncoder.encode(stringBuilder.toString(), "UTF-8"));
            url =  "https://proxy.example/apiv8/yt/index.php?u=" + url ;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logger.debug(TAG, "==============>getYTItemListOfYoutubeList=" + hideKey(url, key));
        Response response = HttpClient.get(url);
        Reader reader = response != null ? response.body().charStream() : null;

        ListResponse resp = ListResponseParser.parse(reader);
        boolean isPlaylistItems = endpoint.equalsIgnoreCase("playlistItems?");
        // For any endpoint other than "playlistItems?", each returned item gets a new kind 2 id
        // holding the id resolved before the swap. getVideoId then keeps returning that cached id,
        // and getKind reports 2 unless the snippet has a video reference.
        if (resp != null && resp.isSuccess() && !isPlaylistItems) {
            ArrayList<VideoItem> items = resp.getItems();
            if (items != null && items.size() > 0) {
                for (VideoItem playlist: items) {
                    ResourceId resourceId = new ResourceId();
                    resourceId.setKind(2);
                    resourceId.setPlaylistId(playlist.getVideoId());
                    playlist.setResourceId(resourceId);
                }
            }
        }

        return resp;
    }

    // keeps the API key out of the log output
    private static String hideKey(String url, String key) {
        // A null url or an empty key returns the url unchanged; otherwise every occurrence of the
        // key becomes "***".
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        return url.replace(key, "***");
    }

}
