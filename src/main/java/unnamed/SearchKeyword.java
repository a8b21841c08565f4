/*
 * Gson-mapped saved search word with a numeric id. Two instances are equal when their words match
 * ignoring case, whatever their ids.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class SearchKeyword {
    @SerializedName("id")
    private int id;

    @SerializedName("keyword")
    private String keyword;

    public SearchKeyword(int id, String keyword) {
        this.id = id;
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof SearchKeyword) {
            String s = ((SearchKeyword) o).getKeyword();

            // If either word is null they are unequal, even when both are null.
            if (s != null && keyword != null && s.equalsIgnoreCase(keyword))
                return true;

        }

        return false;
    }
}
