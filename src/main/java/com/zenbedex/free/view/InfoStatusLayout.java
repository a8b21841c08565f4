/*
 * Builds its two text lines in code, centred in a vertical stack, so no layout file is needed.
 * Callers fill them from string resources and then toggle the whole block.
 */
package com.zenbedex.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbedex.free.R;

/**
 * The status shown in place of a list: a title over an info line, e.g. offline or no data.
 * setShown shows or hides the whole block.
 */
public class InfoStatusLayout extends LinearLayout {
    private TextView titleView;
    private TextView infoView;

    /**
     * Adding the title before the info is what places the title on top. The title is set larger
     * (18sp against 14sp) and darker than the info.
     */
    public InfoStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(getResources().getColor(R.color.black_text));
        addView(titleView);

        infoView = new TextView(context);
        infoView.setGravity(Gravity.CENTER);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        infoView.setTextColor(getResources().getColor(R.color.black_hint_text));
        addView(infoView);
    }

    /**
     * Takes a string resource id, not text, so callers cannot pass a plain String.
     */
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setInfo(int resId) {
        infoView.setText(resId);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden block takes no space and the list can fill it.
     */
    public void setShown(boolean shown) {
        setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
