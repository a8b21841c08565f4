package unnamed;

import java.util.ArrayList;

public class RemoteApi {

    /**
     * The trending keywords when the content server answers OK, else null.
     */
    public static ArrayList<String> getTrendingKeywords() {
        DataIdsResponse response = RemoteContentClient.get("http://content.example/apiv8/trending.json", DataIdsResponse.class);
        return response != null && response.isSuccess() ? response.getDataIds() : null;
    }

    /**
     * Fills the category's video count from its playlist's total results and, with updateImage,
     * its image from the first item's thumbnail. One item is requested; a failed request changes
     * nothing.
     */
    public static void loadCategoryInfo(MediaCategory category, boolean updateImage) {
        ListResponse response = YoutubeApi.getPlaylistItems("YOUR_YOUTUBE_API_KEY", "playlistItems?",
                category.getPlaylistId(), null, 1);

        if (response == null || !response.isSuccess())
            return;

        if (response.getPageInfo() != null)
            category.setVideoCount(response.getPageInfo().getTotalResults());

        ArrayList<VideoItem> items = response.getItems();
        if (updateImage && items != null && items.size() > 0)
            category.setImageUrl(items.get(0).getThumbnailUrl());
    }
}
