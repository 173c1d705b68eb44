package com.privetor.component;

import android.content.Context;
import android.util.AttributeSet;

/** The range slider of a filter whose steps are tenths (such as displacement in litres). */
public class FilterRangeSeekBar extends RangeSeekBar {

    public FilterRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A step as its value: 25 stands for 2.5. */
    public static String valueOf(int step) {
        return step % 10 == 0 ? String.valueOf(step / 10) : String.valueOf(step / 10f);
    }
}
