/*
 * Builds a title bar from a RelativeLayout holding an image button at the left and a title text
 * centred across the whole bar. The constructor only creates the two children, and setup() styles
 * and attaches them. The getters hand the children out so a screen can set the title text and the
 * button's click handler.
 */
package com.privetor.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** A title bar: the back button on the left, the title in the middle. */
public class TabTitleBar extends RelativeLayout {
    private final ImageButton leftButton;
    private final TextView midView;

    public TabTitleBar(Context context) {
        super(context);
        leftButton = new ImageButton(context);
        midView = new TextView(context);
    }

    /**
     * Must run once after construction before the bar shows anything, since the children are
     * attached only here.
     */
    public void setup() {
        leftButton.setImageResource(com.privetor.activity.R.drawable.left_arrow);
        leftButton.setBackground(null);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(leftButton, left);
        midView.setGravity(Gravity.CENTER);
        midView.setTextSize(17);
        midView.setTextColor(0xFF333333);
        LayoutParams mid = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // CENTER_IN_PARENT centres the title on the whole bar, so a wider left button does not
        // shift it.
        mid.addRule(CENTER_IN_PARENT);
        addView(midView, mid);
    }

    public View getLeftButton() {
        return leftButton;
    }

    public TextView getMidView() {
        return midView;
    }
}
