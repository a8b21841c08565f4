/*
 * Binds Playlist rows for a RecyclerView. Each row shows the playlist name, a singular or plural
 * video count, and the first track's thumbnail as its cover, with a default drawable as the
 * fallback. onCreateItemViewHolder inflates the row into PlaylistViewHolder, which caches the
 * views and applies the typefaces. onBindItemViewHolder then fills those views for each position.
 * Every bind attaches fresh click listeners that hold this adapter and the row's Playlist, and
 * they read the listener field only when tapped, so setListener may be called before or after
 * binding.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbedex.free.R;
import com.zenbedex.free.view.MaterialDesignIconView;

import java.util.ArrayList;

public class PlaylistAdapter extends BaseRecyclerAdapter {
    public static final String TAG = PlaylistAdapter.class.getSimpleName();

    private LayoutInflater inflater;

    /**
     * The typefaces must be stored before any view holder is built, because PlaylistViewHolder's
     * constructor applies them.
     */
    public PlaylistAdapter(Context context, ArrayList<?> items, View emptyView, Typeface tPlaylistTitle, Typeface tPlaylistCount) {
        super(context, items, emptyView);
        inflater = LayoutInflater.from(context);
        titleTypeface = tPlaylistTitle;
        countTypeface = tPlaylistCount;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaylistViewHolder) {
            PlaylistViewHolder cHolder = (PlaylistViewHolder) holder;
            Playlist item = (Playlist) items.get(position);
            cHolder.titleView.setText(item.getName());
            String countTxt;
            // A null track list counts as zero videos.
            int count = 0;
            if (item.getTracks() != null) {
                count = item.getTracks().size();
            }
            // Counts of 0 and 1 use the singular format, so 0 gives format_number_video and 3
            // gives format_number_videos. The number is passed in as a string.
            if (count <= 1) {
                countTxt = String.format(context.getString(R.string.format_number_video), String.valueOf(count));
            } else {
                countTxt = String.format(context.getString(R.string.format_number_videos), String.valueOf(count));
            }

            VideoItem song = null;
            ArrayList<VideoItem> list = item.getTracks();
            // A null or empty track list leaves song null, which falls through to the default
            // cover.
            if (list != null && list.size() > 0) {
                song = list.get(0);
            }
            if (song != null) {
                final String path = song.getThumbnailUrl();

                if (!StringUtils.isEmpty(path)) {
                    // The same default drawable is passed to ImageLoader along with the URL.
                    ImageLoader.display(context, cHolder.coverView, path, R.drawable.icon_rect_music_default);
                } else {
                    cHolder.coverView.setImageResource(R.drawable.icon_rect_music_default);
                }
            } else {
                cHolder.coverView.setImageResource(R.drawable.icon_rect_music_default);
            }

            cHolder.countView.setText(countTxt);

            // Listeners are recreated on every bind so that a recycled row reports the Playlist it
            // shows now, not one bound earlier.
            cHolder.rootView.setOnClickListener(PlaylistItemClickListener.create(this, item));
            cHolder.menuView.setOnClickListener(PlaylistHolderClickListener.create(this, cHolder, item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_playlist, parent, false);
        return new PlaylistViewHolder(itemView);
    }

    class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView countView;
        public ImageView coverView;
        public MaterialDesignIconView menuView;
        public RelativeLayout rootView;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            titleView.setTypeface(titleTypeface);

            countView = (TextView) itemView.findViewById(R.id.tv_number_music);
            countView.setTypeface(countTypeface);

            menuView = (MaterialDesignIconView) itemView.findViewById(R.id.img_menu);

            coverView = (ImageView) itemView.findViewById(R.id.img_playlist);

            rootView = (RelativeLayout) itemView.findViewById(R.id.layout_root);
        }
    }

    /**
     * This field is declared after the inner class, but the holder's constructor reads it through
     * the outer instance. It is set in the adapter constructor.
     */
    private Typeface titleTypeface;
    private final Typeface countTypeface;
    /**
     * It is package-private so the click listener classes can read it when a tap happens. When it
     * is null, taps are ignored.
     */
    PlaylistListener listener;

    public interface PlaylistListener {
        void onItemClick(Playlist item);

        void onMenuClick(View v, Playlist item);
    }

    public void setListener(PlaylistListener listener) {
        this.listener = listener;
    }
}
