/*
 * Binds VideoItem rows for a RecyclerView. Each row shows the title, an optional duration, the
 * channel name with an unknown fallback, a thumbnail, and a heart icon whose glyph and color
 * follow the item's marked state. onCreateItemViewHolder inflates the row into VideoViewHolder,
 * which caches the views and applies the typefaces. onBindItemViewHolder fills those views and
 * attaches new listeners on each bind. Row and menu taps go straight to the listener field.
 * Favorite taps go through VideoFavoriteClickListener to PlaylistManager and reach the listener
 * only from its completion callbacks.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbedex.free.R;
import com.zenbedex.free.view.MaterialDesignIconView;

import java.util.ArrayList;
import java.util.Locale;

public class VideoAdapter extends BaseRecyclerAdapter {
    public static final String TAG = VideoAdapter.class.getSimpleName();
    private LayoutInflater inflater;

    /**
     * The typefaces are stored before any holder exists, because VideoViewHolder's constructor
     * reads them.
     */
    public VideoAdapter(Context context, ArrayList<?> items,
                        Typeface titleTypeface, Typeface artistTypeface) {
        super(context, items);

        inflater = LayoutInflater.from(context);

        this.titleTypeface = titleTypeface;
        this.artistTypeface = artistTypeface;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder cHolder = (VideoViewHolder) holder;
            VideoItem item = (VideoItem) items.get(position);

            //video title
            cHolder.titleView.setText(item.getTitle());

            //video duration
            String durationFormat = item.getDurationText();
            // Visibility is set in both branches because a recycled holder may still be hidden
            // from an earlier item that had no duration.
            if (StringUtils.isEmpty(durationFormat)) {
                cHolder.durationView.setVisibility(View.GONE);
            } else {
                cHolder.durationView.setVisibility(View.VISIBLE);
                cHolder.durationView.setText(durationFormat);
            }

            //author
            String author = item.getSnippet() != null ? item.getSnippet().getChannelTitle() : null;
            // The text is lowercased with Locale.US, so titles such as "<Unknown>" or "Artist
            // <UNKNOWN>" also match and are replaced by the title_unknown string.
            if (StringUtils.isEmpty(author) || author.toLowerCase(Locale.US).contains("<unknown>")) {
                author = context.getString(R.string.title_unknown);
            }
            cHolder.artistView.setText(author);

            //video thumbnail
            final String path = item.getThumbnailUrl();
            if (!StringUtils.isEmpty(path)) {
                ImageLoader.display(context, cHolder.thumbView, path, R.drawable.icon_rect_music_default);
            } else {
                cHolder.thumbView.setImageResource(R.drawable.icon_rect_music_default);
            }

            // Listeners are rebuilt on every bind so they capture the item this recycled row shows
            // now.
            cHolder.rootView.setOnClickListener(VideoItemClickListener.create(this, item));

            // The heart is read from isMarked only at bind time. Nothing in this method redraws it
            // after a toggle, so the new state shows when the row is bound again.
            boolean isFavorite = item.isMarked();
            cHolder.favoriteView.setText(Html.fromHtml(context.getString(isFavorite ?
                    R.string.icon_heart : R.string.icon_heart_outline)));
            cHolder.favoriteView.setTextColor(context.getResources().getColor(isFavorite ?
                    R.color.colorAccent : R.color.black_hint_text));

            cHolder.menuView.setOnClickListener(VideoHolderClickListener.create(this, cHolder, item));
            cHolder.favoriteView.setOnClickListener(VideoFavoriteClickListener.create(this, item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(itemView);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public MaterialDesignIconView menuView;
        public MaterialDesignIconView favoriteView;
        public TextView titleView;
        public TextView durationView;
        public TextView artistView;
        public RelativeLayout rootView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.img_songs);
            menuView = (MaterialDesignIconView) itemView.findViewById(R.id.img_menu);
            favoriteView = (MaterialDesignIconView) itemView.findViewById(R.id.img_favorite);
            titleView = (TextView) itemView.findViewById(R.id.tv_song);
            durationView = (TextView) itemView.findViewById(R.id.tv_duration);
            artistView = (TextView) itemView.findViewById(R.id.tv_singer);
            rootView = (RelativeLayout) itemView.findViewById(R.id.layout_root);

            // durationView uses the artist typeface, since there is no separate one for it.
            titleView.setTypeface(titleTypeface);
            artistView.setTypeface(artistTypeface);
            durationView.setTypeface(artistTypeface);
        }
    }

    private Typeface titleTypeface;
    private Typeface artistTypeface;

    /**
     * It is package-private so the click listener classes and callbacks in this package can read
     * it when they fire. When it is null, row taps, menu taps and the remove callback do nothing.
     */
    VideoListener listener;

    public interface VideoListener {
        void onItemClick(VideoItem item);

        void onMenuClick(View v, VideoItem item);

        /**
         * In the shown add path, FavoriteAddedCallback calls this with true once addTrack
         * completes.
         */
        void onFavoriteClick(VideoItem item, boolean isFavorite);
    }

    public void setListener(VideoListener l) {
        this.listener = l;
    }
}
