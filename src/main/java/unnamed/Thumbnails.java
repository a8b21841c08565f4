/*
 * Gson model of the thumbnail set, keeping only the standard and high sizes.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class Thumbnails {
    @SerializedName("standard")
    private Thumbnail standard;
    @SerializedName("high")
    private Thumbnail high;

    public Thumbnail getStandard() {
        return standard;
    }

    public void setStandard(Thumbnail standard) {
        this.standard = standard;
    }

    public Thumbnail getHigh() {
        return high;
    }

    /**
     * Each present size is copied through its own copy method; high has no setter, so its field is
     * assigned directly.
     */
    public Thumbnails copy() {
        Thumbnails item = new Thumbnails();
        if (standard != null) {
            item.setStandard(standard.copy());
        }
        if (high != null) {
            item.high = high.copy();
        }

        return item;
    }
}
