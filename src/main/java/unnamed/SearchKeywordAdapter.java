/*
 * Turns a list of keyword strings into tappable chips in a RecyclerView through the base adapter's
 * item hooks. onCreateItemViewHolder inflates a chip and sets the shared typeface once per holder,
 * and onBindItemViewHolder sets each position's text and click handler. Taps go to whichever
 * listener is set when the tap happens.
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

import java.util.ArrayList;

/**
 * Binds the trending keywords as chips (row_keyword_chip). A tap passes the chip's text to the
 * OnKeywordClickListener.
 */
public class SearchKeywordAdapter extends BaseRecyclerAdapter {
    public static final String TAG = SearchKeywordAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    private Typeface typeface;
    /**
     * Package-private and possibly null; every tap checks it first, so taps before setListener do
     * nothing.
     */
    OnKeywordClickListener listener;

    public SearchKeywordAdapter(Context context, ArrayList<String> items, Typeface typeface) {
        super(context, items);
        inflater = LayoutInflater.from(context);
        this.typeface = typeface;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder that is not a ChipViewHolder is skipped and gets no text or handler.
        if (holder instanceof ChipViewHolder) {
            ChipViewHolder cHolder = (ChipViewHolder) holder;
            // items comes from the base adapter; the cast holds because the constructor only
            // accepts a list of Strings.
            String keyword = (String) items.get(position);
            cHolder.keywordView.setText(keyword);
            // A new handler is set on every bind, so a recycled chip reports the keyword captured
            // for its current position, not the one it showed before.
            cHolder.keywordView.setOnClickListener(v -> {
                // The field is read at tap time, so a listener set after binding still gets the
                // tap.
                if (listener != null) {
                    listener.onKeywordClick(keyword);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.row_keyword_chip, parent, false);
        return new ChipViewHolder(itemView);
    }

    private class ChipViewHolder extends RecyclerView.ViewHolder {
        public TextView keywordView;

        public ChipViewHolder(View itemView) {
            super(itemView);
            keywordView = (TextView) itemView.findViewById(R.id.tv_keyword);
            // The typeface is applied when the holder is built, not on each bind, so every chip
            // from this adapter shares the same typeface.
            keywordView.setTypeface(typeface);
        }
    }

    public interface OnKeywordClickListener {
        void onKeywordClick(String keyword);
    }

    public void setListener(OnKeywordClickListener listener) {
        this.listener = listener;
    }
}
