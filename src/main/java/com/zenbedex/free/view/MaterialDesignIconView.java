package com.zenbedex.free.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view used as an icon. Its text is one of the icon_* strings, a short word naming the
 * action, which callers pass through Html.fromHtml; callers colour it to show state.
 */
public class MaterialDesignIconView extends AppCompatTextView {
    public MaterialDesignIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
