/*
 * Has one row type only: every item is a MediaCategory drawn with row_category. Each bind rewrites
 * the name, the count's visibility, the image and the click handler, because holders are reused
 * for other rows.
 */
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
 * Binds MediaCategory rows into row_category with name, image and video count. Row taps go
 * through ClickHandler to the OnItemClickListener, if one is set.
 */
public class RadioAdapter extends BaseRecyclerAdapter implements ClickHost {
    public static final String TAG = RadioAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    private Typeface typeface;
    OnItemClickListener listener;

    /**
     * The list goes to the base adapter as items; the typeface is set once per holder on the name
     * and count.
     */
    public RadioAdapter(Context context, ArrayList<MediaCategory> items, Typeface typeface) {
        super(context, items);
        inflater = LayoutInflater.from(context);
        this.typeface = typeface;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder cHolder = (CategoryViewHolder) holder;
            MediaCategory item = (MediaCategory) items.get(position);
            cHolder.nameView.setText(item.getName());

            // A count of 0 is not known yet, so the count line is hidden. Counts of 0 and 1 use
            // the singular format, as PlaylistAdapter does.
            long count = item.getVideoCount();
            if (count > 0) {
                cHolder.countView.setVisibility(View.VISIBLE);
                // A count of 1 uses format_number_video and 5 uses format_number_videos, each
                // filled with the count as a string.
                cHolder.countView.setText(String.format(context.getString(count <= 1 ?
                        R.string.format_number_video : R.string.format_number_videos), String.valueOf(count)));
            } else {
                cHolder.countView.setVisibility(View.GONE);
            }

            // Every branch sets an image so a recycled row never keeps an old one.
            String path = item.getImageUrl();
            if (!StringUtils.isEmpty(path)) {
                // ImageLoader shows the placeholder at once and swaps in the download only if the
                // row still shows that URL.
                ImageLoader.display(context, cHolder.imageView, path, R.drawable.icon_rect_music_default);
            } else {
                cHolder.imageView.setImageResource(R.drawable.icon_rect_music_default);
            }

            // A new handler is made on each bind with this row's item, so a reused row carries its
            // current category.
            cHolder.itemView.setOnClickListener(ClickHandler.create(this, item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.row_category, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onItemClick(MediaCategory item, View v) {
        if (listener != null) {
            listener.onClick(item);
        }
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameView;
        public TextView countView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder; only their contents change on bind.
            imageView = (ImageView) itemView.findViewById(R.id.img_category);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            nameView.setTypeface(typeface);
            countView.setTypeface(typeface);
        }
    }

    public interface OnItemClickListener {
        void onClick(MediaCategory category);
    }

    /**
     * Passing null clears the listener, after which taps do nothing.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
