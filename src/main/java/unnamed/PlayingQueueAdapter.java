/*
 * Each row shows one VideoItem from the base adapter's items list, with a single layout and holder
 * type. The highlight reads PlayerManager at bind time, so it moves only when rows are rebound.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbedex.free.R;
import com.zenbedex.free.view.MaterialDesignIconView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Binds the play queue into row_playing_queue. The track PlayerManager is playing has its
 * title in the accent colour. A row tap plays the track and the delete icon removes it, both
 * through PlayingQueueListener.
 */
public class PlayingQueueAdapter extends BaseRecyclerAdapter {
    public static final String TAG = PlayingQueueAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    private Typeface typeface;
    PlayingQueueListener listener;

    /**
     * The list goes to the base adapter as items; the typeface is applied to title and artist once
     * per holder, not on each bind.
     */
    public PlayingQueueAdapter(Context context, ArrayList<VideoItem> items, Typeface typeface) {
        super(context, items);
        inflater = LayoutInflater.from(context);
        this.typeface = typeface;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QueueViewHolder) {
            QueueViewHolder cHolder = (QueueViewHolder) holder;
            VideoItem item = (VideoItem) items.get(position);
            cHolder.titleView.setText(item.getTitle());

            // An empty channel title, or one containing <unknown> in any letter case, shows the
            // title_unknown string instead: Artist <Unknown> lowercases to a match.
            String author = item.getSnippet().getChannelTitle();
            if (StringUtils.isEmpty(author) || author.toLowerCase(Locale.US).contains("<unknown>")) {
                author = context.getString(R.string.title_unknown);
            }
            cHolder.artistView.setText(author);

            // Both colours are set because holders are recycled.
            boolean isCurrent = PlayerManager.getInstance().isCurrent(item.getVideoId());
            cHolder.titleView.setTextColor(context.getResources().getColor(isCurrent ?
                    R.color.colorAccent : R.color.black_text));

            // The listener is read at tap time, so one set after binding still gets the tap.
            cHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPlay(item);
                }
            });
            // This adapter never changes items itself, so a deleted row stays until the listener's
            // side changes the list.
            cHolder.deleteView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDelete(item);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, as RecyclerView attaches each row itself.
        View itemView = inflater.inflate(R.layout.row_playing_queue, parent, false);
        return new QueueViewHolder(itemView);
    }

    private class QueueViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView artistView;
        public MaterialDesignIconView deleteView;

        public QueueViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder and reused on every bind.
            titleView = (TextView) itemView.findViewById(R.id.tv_song);
            artistView = (TextView) itemView.findViewById(R.id.tv_singer);
            deleteView = (MaterialDesignIconView) itemView.findViewById(R.id.btn_delete);
            titleView.setTypeface(typeface);
            artistView.setTypeface(typeface);
        }
    }

    /**
     * onPlay comes from a row tap and onDelete from its delete icon, each with that row's
     * VideoItem.
     */
    public interface PlayingQueueListener {
        void onPlay(VideoItem track);

        void onDelete(VideoItem track);
    }

    /**
     * May be set before or after binding; null makes both taps do nothing.
     */
    public void setListener(PlayingQueueListener listener) {
        this.listener = listener;
    }
}
