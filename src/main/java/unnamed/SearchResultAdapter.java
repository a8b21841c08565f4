/*
 * Shows SearchKeyword entries as history rows, each with a text and a remove icon, and sends both
 * kinds of tap to one ResultListener. The base adapter gets an optional header view and calls the
 * two item hooks. onCreateItemViewHolder inflates a row and sets the typeface once, and
 * onBindItemViewHolder fills each position and wires its two handlers to the captured item.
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

/**
 * Binds the saved search history into row_search_history, below an optional header. A row tap
 * searches the keyword again and the remove icon deletes it, both through ResultListener.
 */
public class SearchResultAdapter extends BaseRecyclerAdapter {
    public static final String TAG = SearchResultAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    private Typeface typeface;
    ResultListener listener;

    public SearchResultAdapter(Context context, ArrayList<SearchKeyword> items, Typeface typeface) {
        // Passes a null header view to the full constructor, so this form builds a list with no
        // header.
        this(context, items, null, typeface);
    }

    public SearchResultAdapter(Context context, ArrayList<SearchKeyword> items, View headerView, Typeface typeface) {
        super(context, items, headerView);
        inflater = LayoutInflater.from(context);
        this.typeface = typeface;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ResultViewHolder instances are bound; any other holder is left untouched.
        if (holder instanceof ResultViewHolder) {
            ResultViewHolder cHolder = (ResultViewHolder) holder;
            // The item is captured on each bind, so a recycled row's handlers refer to the entry
            // it now shows.
            SearchKeyword item = (SearchKeyword) items.get(position);
            cHolder.keywordView.setText(item.getKeyword());

            // The listener is read at tap time, so one set after binding still gets the tap.
            cHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
            // The remove icon has its own handler, separate from the row's, so a tap on it reports
            // onItemRemove instead of onItemClick. The adapter does not take the item out of items
            // itself; that is left to the listener.
            cHolder.removeView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemRemove(item);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.row_search_history, parent, false);
        return new ResultViewHolder(itemView);
    }

    private class ResultViewHolder extends RecyclerView.ViewHolder {
        public TextView keywordView;
        public MaterialDesignIconView removeView;

        public ResultViewHolder(View itemView) {
            super(itemView);
            keywordView = (TextView) itemView.findViewById(R.id.tv_keyword);
            keywordView.setTypeface(typeface);
            // The cast requires btn_remove in row_search_history to be a MaterialDesignIconView,
            // or building the holder fails.
            removeView = (MaterialDesignIconView) itemView.findViewById(R.id.btn_remove);
        }
    }

    public interface ResultListener {
        void onItemClick(SearchKeyword keyword);

        void onItemRemove(SearchKeyword keyword);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }
}
