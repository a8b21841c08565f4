package com.zenbedex.free.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider from 0 to max: a background bar, the part up to the value in the process
 * colour, and a round thumb at the value. Touching or dragging it sets the value and reports it
 * to the OnValueChangeListener; setValue from code reports nothing.
 */
public class SliderView extends View {
    private int max = 100;
    private int value;
    private int processColor = Color.WHITE;
    private int backgroundColor = Color.GRAY;
    private OnValueChangeListener listener;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float thumbRadius;
    private float barHeight;
    /**
     * The bar runs from barStart to barEnd along the width, measured at the last size change.
     */
    private float barStart;
    private float barEnd;
    private boolean reCalculate;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 6 * density;
        barHeight = 2 * density;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setValue(int value) {
        this.value = Math.max(0, Math.min(max, value));
        invalidate();
    }

    public void setProcessColor(int processColor) {
        this.processColor = processColor;
        invalidate();
    }

    /**
     * The colour of the bar behind the value; the view itself keeps no background.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * true measures the bar again at the next layout, for a slider whose container was resized.
     */
    public void setOnReCalculate(boolean reCalculate) {
        this.reCalculate = reCalculate;
        if (reCalculate) {
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureBar();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (reCalculate) {
            reCalculate = false;
            measureBar();
            invalidate();
        }
    }

    private void measureBar() {
        barStart = getPaddingLeft() + thumbRadius;
        barEnd = getWidth() - getPaddingRight() - thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float valueX = barStart + (max > 0 ? (barEnd - barStart) * value / max : 0);

        paint.setColor(backgroundColor);
        canvas.drawRect(barStart, centerY - barHeight / 2, barEnd, centerY + barHeight / 2, paint);
        paint.setColor(processColor);
        canvas.drawRect(barStart, centerY - barHeight / 2, valueX, centerY + barHeight / 2, paint);
        canvas.drawCircle(valueX, centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || barEnd <= barStart) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // falls through: the touch point sets the value too
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = Math.max(barStart, Math.min(barEnd, event.getX()));
                int newValue = Math.round((x - barStart) / (barEnd - barStart) * max);
                // The listener hears only real changes, e.g. not every move within one step.
                if (newValue != value) {
                    value = newValue;
                    invalidate();
                    if (listener != null) {
                        listener.onValueChange(value);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(int value);
    }
}
