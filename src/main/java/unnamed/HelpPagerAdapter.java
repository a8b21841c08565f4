/*
 * Supplies the help screen's pager with one page per HelpItem. Each page is inflated on demand,
 * and the inflated view serves as the pager's key object. Each page is added to and removed from
 * the container by hand. The two typefaces are shared by every page.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbedex.free.R;

import java.util.ArrayList;

/**
 * One row_help_page per HelpItem, with its title and info text.
 */
public class HelpPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private ArrayList<HelpItem> items;
    private Typeface titleTypeface;
    private Typeface infoTypeface;

    public HelpPagerAdapter(Context context, ArrayList<HelpItem> items, Typeface titleTypeface, Typeface infoTypeface) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.titleTypeface = titleTypeface;
        this.infoTypeface = infoTypeface;
    }

    /**
     * Fixed by the list's size; changing the list afterwards needs notifyDataSetChanged to reach
     * the pager.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * instantiateItem returns the page view itself, so identity is the whole test.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HelpItem item = items.get(position);
        // Inflated without attaching, so that the explicit addView below adds the page exactly
        // once.
        View page = inflater.inflate(R.layout.row_help_page, container, false);
        TextView titleView = (TextView) page.findViewById(R.id.tv_title);
        titleView.setTypeface(titleTypeface);
        titleView.setText(item.getTitle());
        TextView infoView = (TextView) page.findViewById(R.id.tv_info);
        infoView.setTypeface(infoTypeface);
        infoView.setText(item.getInfo());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }
}
