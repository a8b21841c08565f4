package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbedex.free.R;

import java.util.ArrayList;

/**
 * Binds the home grid: each category is a row of view type 1, which the fragment's grid spans
 * over both columns, and the children shown under it follow as cells with image and name. All
 * taps go through ClickHandler to the OnItemClickListener.
 */
public class HomeCategoryAdapter extends BaseRecyclerAdapter implements ClickHost {
    public static final String TAG = HomeCategoryAdapter.class.getSimpleName();
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_CHILD = 0;

    private LayoutInflater inflater;
    private Typeface typeface;
    /**
     * The list comes flat, each category followed by some of its own items. An entry found among
     * the items of the category above it is a child; any other entry starts a new category.
     */
    private boolean[] categoryRows;
    OnItemClickListener listener;

    public HomeCategoryAdapter(Context context, ArrayList<MediaCategory> items, Typeface typeface) {
        super(context, items);
        inflater = LayoutInflater.from(context);
        this.typeface = typeface;

        categoryRows = new boolean[items.size()];
        MediaCategory category = null;
        for (int i = 0; i < items.size(); i++) {
            MediaCategory item = items.get(i);
            if (category == null || !category.hasItems() || !category.getItems().contains(item)) {
                categoryRows[i] = true;
                category = item;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return categoryRows[position] ? TYPE_CATEGORY : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CATEGORY) {
            return new CategoryViewHolder(inflater.inflate(R.layout.row_home_category, parent, false));
        }
        return new ChildViewHolder(inflater.inflate(R.layout.row_home_child, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaCategory item = (MediaCategory) items.get(position);
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder cHolder = (CategoryViewHolder) holder;
            cHolder.nameView.setText(item.getName());
            cHolder.itemView.setOnClickListener(ClickHandler.create(this, item));
        } else if (holder instanceof ChildViewHolder) {
            ChildViewHolder cHolder = (ChildViewHolder) holder;
            cHolder.nameView.setText(item.getName());
            // Every branch sets an image so a recycled cell never keeps an old one.
            String path = item.getImageUrl();
            if (!StringUtils.isEmpty(path)) {
                ImageLoader.display(context, cHolder.imageView, path, R.drawable.icon_rect_music_default);
            } else {
                cHolder.imageView.setImageResource(R.drawable.icon_rect_music_default);
            }
            cHolder.itemView.setOnClickListener(ClickHandler.create(this, item));
        }
    }

    @Override
    public void onItemClick(MediaCategory item, View v) {
        if (listener != null) {
            listener.onClick(item);
        }
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            nameView.setTypeface(typeface);
        }
    }

    private class ChildViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameView;

        public ChildViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_category);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            nameView.setTypeface(typeface);
        }
    }

    public interface OnItemClickListener {
        void onClick(MediaCategory category);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
