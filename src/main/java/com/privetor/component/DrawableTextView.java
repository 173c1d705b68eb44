/*
 * Replaces only the left compound drawable of a TextView and keeps the other three.
 */
package com.privetor.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView whose left drawable can be swapped. */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftDrawable(Drawable left) {
        Drawable[] d = getCompoundDrawables();
        // The drawables come in the order left, top, right, bottom; indexes 1 to 3 are passed back
        // unchanged.
        setCompoundDrawablesWithIntrinsicBounds(left, d[1], d[2], d[3]);
    }
}
