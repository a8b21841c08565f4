package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * The children of a selected category, shown in the same rows as the radio list: name, image and
 * video count. Its OnItemClickListener is RadioAdapter's.
 */
public class SeeMoreAdapter extends RadioAdapter {
    public static final String TAG = SeeMoreAdapter.class.getSimpleName();

    public SeeMoreAdapter(Context context, ArrayList<MediaCategory> items, Typeface typeface) {
        super(context, items, typeface);
    }
}
