/*
 * Draws a grey track, an orange span and two circular thumbs, and maps touches to whole values
 * from 0 to max. Every change, whether from setMax, setRange or a drag, goes through setRange,
 * which clamps the pair to 0 <= low <= high <= max, redraws and notifies the listener. On a press,
 * the thumb to move is chosen once and kept for the rest of the gesture, and that thumb cannot
 * pass the other.
 */
package com.privetor.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider with two thumbs that picks a whole-number range between 0 and max; the top value
 * stands for "and above". Dragging moves the nearer thumb.
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar bar, int low, int high);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * xOf divides by max and valueAt multiplies by it, so max must be above 0 for thumb positions
     * to mean anything.
     */
    private int max = 10;
    private int low;
    private int high = 10;
    private boolean draggingLow;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        // Setting max also resets the range to the full span 0 to max and notifies the listener.
        setRange(0, max);
    }

    public int getMax() {
        return max;
    }

    public void setRange(int low, int high) {
        // low is clamped into 0..max first, then high into low..max, so a reversed pair collapses:
        // setRange(7, 3) with max 10 gives low 7 and high 7.
        this.low = Math.max(0, Math.min(low, max));
        this.high = Math.max(this.low, Math.min(high, max));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, this.low, this.high);
        }
    }

    public int getLow() {
        return low;
    }

    public int getHigh() {
        return high;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float radius() {
        // The thumb radius is a third of the view's height. The track is inset by one radius at
        // each end so the end thumbs stay inside the view.
        return getHeight() / 3f;
    }

    private float xOf(int value) {
        // Maps a value onto the inset track: at width 300 and height 30 the radius is 10, so value
        // 5 of 10 sits at 10 + 280 * 5 / 10 = 150.
        return radius() + (getWidth() - 2 * radius()) * value / max;
    }

    private int valueAt(float x) {
        float width = getWidth() - 2 * radius();
        // Works as the inverse of xOf, clamped to the track and rounded to the nearest value, so x
        // 150 in that example gives 5. Before the view is wider than two radii, it returns 0.
        return width <= 0 ? 0 : Math.round(Math.max(0, Math.min(1, (x - radius()) / width)) * max);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at 32 dp whatever the parent asks, while the width follows the
        // parent's spec.
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius() / 2);
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(radius(), y, getWidth() - radius(), y, paint);
        paint.setColor(0xFFFF6600);
        canvas.drawLine(xOf(low), y, xOf(high), y, paint);
        canvas.drawCircle(xOf(low), y, radius(), paint);
        canvas.drawCircle(xOf(high), y, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = valueAt(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The low thumb is chosen when the touch is strictly nearer to it, or lies left of it,
            // and ties go to high. With low 2 and high 8, a touch at 5 drags high and a touch at 4
            // drags low.
            draggingLow = Math.abs(value - low) < Math.abs(value - high) || value < low;
        }
        // Later moves in the gesture reuse that choice, and min and max keep the dragged thumb
        // from crossing the other.
        if (draggingLow) {
            setRange(Math.min(value, high), high);
        } else {
            setRange(low, Math.max(value, low));
        }
        return true;
    }
}
