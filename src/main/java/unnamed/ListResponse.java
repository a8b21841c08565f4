/*
 * Gson model of one page of a list or search reply: the items, the token for the next page, paging
 * totals and an error object.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListResponse {
    @SerializedName("items")
    private ArrayList<VideoItem> items;

    @SerializedName("nextPageToken")
    private String nextPageToken;

    @SerializedName("pageInfo")
    private PageInfo pageInfo;

    @SerializedName("error")
    private ApiError error;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public ArrayList<VideoItem> getItems() {
        return items;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * Success means only that no "error" object was present; items can still be null when the
     * reply lists none.
     */
    public boolean isSuccess() {
        return error == null;
    }
}
