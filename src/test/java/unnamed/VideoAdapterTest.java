/*
 * Parses one API item that has an id but no snippet, binds it in a VideoAdapter and checks that
 * the artist field shows the unknown title.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import com.zenbedex.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** The video rows of the lists, bound from what the API's answers bring. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdapterTest {

    @Test
    public void aVideoWithoutSnippetShowsAnUnknownArtist() {
        // Wrapped in AppTheme so that inflating the row can resolve the theme's attributes.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ArrayList<VideoItem> items = ListResponseParser.parse(new StringReader(
                "{\"items\": [{\"id\": {\"kind\": \"youtube#video\", \"videoId\": \"vid01\"}}]}")).getItems();
        VideoAdapter adapter = new VideoAdapter(context, items, Typeface.DEFAULT, Typeface.DEFAULT);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        // The bound item has no snippet to take an artist from, so the row falls back to
        // title_unknown.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(context.getString(R.string.title_unknown),
                ((VideoAdapter.VideoViewHolder) holder).artistView.getText().toString());
    }
}
