/*
 * Reply that adds a category list, read from its datas field, to the result status.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryResponse extends BaseResponse{
    @SerializedName("datas")
    private ArrayList<MediaCategory> categories;

    public ArrayList<MediaCategory> getCategories() {
        return categories;
    }
}
