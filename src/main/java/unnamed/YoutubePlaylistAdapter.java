/*
 * Binds VideoItem rows for a YouTube playlist list. Each row shows the title, a thumbnail with a
 * default drawable as fallback, and a channel-name line that appears only for items whose kind is
 * 2. onCreateItemViewHolder inflates item_playlist_youtube into YoutubePlaylistViewHolder, which
 * applies the typefaces. onBindItemViewHolder fills the views and attaches a fresh row click
 * listener on each bind. Only row taps are reported, through YoutubePlaylistItemClickListener to
 * the listener field.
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
import java.util.Locale;

public class YoutubePlaylistAdapter extends BaseRecyclerAdapter {
    public static final String TAG = YoutubePlaylistAdapter.class.getSimpleName();

    private LayoutInflater inflater;

    /**
     * The typefaces are stored before any holder is built, because YoutubePlaylistViewHolder's
     * constructor reads them.
     */
    public YoutubePlaylistAdapter(Context context, ArrayList<?> items,
                                  Typeface tName, Typeface tAuthor) {
        super(context, items);

        inflater = LayoutInflater.from(context);
        titleTypeface = tName;
        authorTypeface = tAuthor;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof YoutubePlaylistViewHolder) {
            YoutubePlaylistViewHolder cHolder = (YoutubePlaylistViewHolder) holder;
            VideoItem item = (VideoItem) items.get(position);
            cHolder.titleView.setText(item.getTitle());

            int type = item.getKind();
            // Visibility is set in both branches because holders are recycled between kinds.
            // Without this, a holder last bound to a kind 2 item would keep its author line for
            // any other kind.
            if (type == 2) {
                cHolder.authorView.setVisibility(View.VISIBLE);
                String authorText = item.getSnippet().getChannelTitle();
                // Lowercasing with Locale.US makes the "<unknown>" test case-insensitive. An empty
                // or matching title is replaced by title_unknown.
                if (StringUtils.isEmpty(authorText) || authorText.toLowerCase(Locale.US).contains("<unknown>")) {
                    authorText = context.getString(R.string.title_unknown);
                }
                cHolder.authorView.setText(authorText);
            } else {
                cHolder.authorView.setVisibility(View.GONE);
            }

            final String path = item.getThumbnailUrl();
            if (!StringUtils.isEmpty(path)) {
                ImageLoader.display(context, cHolder.thumbView, path, R.drawable.icon_rect_music_default);
            } else {
                cHolder.thumbView.setImageResource(R.drawable.icon_rect_music_default);
            }

            // The listener is rebuilt on every bind so the recycled row reports the item it shows
            // now.
            cHolder.rootView.setOnClickListener(YoutubePlaylistItemClickListener.create(this, item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_playlist_youtube, parent, false);
        return new YoutubePlaylistViewHolder(itemView);
    }

    private class YoutubePlaylistViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public MaterialDesignIconView indicatorView;
        public TextView titleView;
        public TextView authorView;
        public RelativeLayout rootView;

        public YoutubePlaylistViewHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.img_playlist);
            indicatorView = (MaterialDesignIconView) itemView.findViewById(R.id.img_indicator);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            authorView = (TextView) itemView.findViewById(R.id.tv_author);
            rootView = (RelativeLayout) itemView.findViewById(R.id.layout_root);

            titleView.setTypeface(titleTypeface);
            authorView.setTypeface(authorTypeface);
        }
    }

    private Typeface titleTypeface;
    private Typeface authorTypeface;
    /**
     * It is package-private so YoutubePlaylistItemClickListener can read it on each tap. When it
     * is null, taps are ignored.
     */
    YoutubePlaylistListener listener;

    public interface YoutubePlaylistListener {
        void onItemClick(VideoItem item);

    }

    public void setListener(YoutubePlaylistListener listener) {
        this.listener = listener;
    }
}
