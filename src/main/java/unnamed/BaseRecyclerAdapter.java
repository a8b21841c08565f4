package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Holds the context and the items of a list, and an optional header view shown at position 0.
 * With a header every item moves down by one; subclasses create and bind item rows only, and get
 * the item's own index in onBindItemViewHolder.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = -1;

    protected Context context;
    protected ArrayList<?> items;
    private View headerView;

    public BaseRecyclerAdapter(Context context, ArrayList<?> items) {
        this(context, items, null);
    }

    public BaseRecyclerAdapter(Context context, ArrayList<?> items, View headerView) {
        this.context = context;
        this.items = items;
        this.headerView = headerView;
    }

    @Override
    public int getItemCount() {
        return headerView != null ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return headerView != null && position == 0 ? TYPE_HEADER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A header inflated without a parent has no layout params; it takes the full width.
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new HeaderViewHolder(headerView);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header binds itself; its owner keeps it up to date.
        if (getItemViewType(position) != TYPE_HEADER) {
            onBindItemViewHolder(holder, headerView != null ? position - 1 : position);
        }
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * position is the index in items, header excluded.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
