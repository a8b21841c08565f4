package eu.gsottbauer.equalizerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the equalizer view library, not the library's code: a few bars standing on the
 * bottom of the view. animateBars() starts them moving, stopBars() stops them, low and still.
 */
public class EqualizerView extends View {
    private static final int BARS = 3;
    private static final long FRAME_MILLIS = 60;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;

    public EqualizerView(Context context) {
        this(context, null);
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EqualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFFFF4081);
    }

    /** Starts the bars. */
    public void animateBars() {
        animating = true;
        invalidate();
    }

    /** Stops the bars. */
    public void stopBars() {
        animating = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bars and gaps share the width equally.
        float barWidth = getWidth() / (2f * BARS - 1);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < BARS; i++) {
            // Each bar swings on its own period; stopped, all rest at a quarter of the height.
            float level = animating ? 0.2f + 0.8f * Math.abs((float) Math.sin(now / (180.0 + 70 * i))) : 0.25f;
            float left = 2 * i * barWidth;
            canvas.drawRect(left, getHeight() * (1 - level), left + barWidth, getHeight(), paint);
        }
        if (animating) {
            postInvalidateDelayed(FRAME_MILLIS);
        }
    }
}
