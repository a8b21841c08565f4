/*
 * Gson model of the paging block, exposing only the total result count.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class PageInfo {
    @SerializedName("totalResults")
    private int totalResults;

    public int getTotalResults() {
        return totalResults;
    }
}
