/*
 * Draws a column of letters, each centred in an equal-height cell, and maps a touch's y position
 * to the cell under it. Cell height is either the fixed height set by setTextHeight or the view's
 * height split evenly. Drawing and touch handling share cell() and top(), so the letter reported
 * is the one drawn at that spot. Every touch event of a gesture reports a letter, including each
 * move and the lift, so the listener hears of each letter passed over.
 */
package com.privetor.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The A-Z index beside a list: touching a letter reports it. */
public class SlideBar extends View {
    /**
     * Empty until setLetters runs, so nothing is drawn and touches are not taken; the array passed
     * in is kept as given.
     */
    private String[] letters = new String[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener listener;
    private float textHeight;

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp, scaled by the system font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    /** Each letter's row height in dp; the rows sit in the middle (0: they share the whole height). */
    public void setTextHeight(float dp) {
        textHeight = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    private float cell() {
        // Fixed cells can make the column taller than the view; top() then goes negative and the
        // column is cut off equally at both ends.
        return textHeight > 0 ? textHeight : (float) getHeight() / letters.length;
    }

    private float top() {
        // Centres the column vertically: a height of 600 with 20 letters of 24 px gives a top of
        // (600 - 480) / 2 = 60.
        return (getHeight() - cell() * letters.length) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.length == 0) {
            return;
        }
        float cell = cell();
        for (int i = 0; i < letters.length; i++) {
            // The baseline sits a third of the text size below the cell centre, which roughly
            // centres the glyphs in their cell.
            canvas.drawText(letters[i], getWidth() / 2f, top() + cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0 || getHeight() == 0) {
            return false;
        }
        // In that example, a touch at y 100 falls in cell floor((100 - 60) / 24) = 1. Touches
        // above or below the column are clamped to the first or last letter.
        int index = (int) Math.floor((event.getY() - top()) / cell());
        index = Math.max(0, Math.min(letters.length - 1, index));
        if (listener != null) {
            listener.onTouchLetterChange(event, letters[index]);
        }
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }

    public interface OnTouchLetterChangeListener {
        void onTouchLetterChange(MotionEvent event, String letter);
    }
}
