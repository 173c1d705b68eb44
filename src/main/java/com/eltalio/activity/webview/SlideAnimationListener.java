/*
 * Animation listener that removes the more-data panel from the layout once its slide-out animation
 * ends.
 */
package com.eltalio.activity.webview;

import android.view.View;
import android.view.animation.Animation;

/** Hides the more-data panel once it has slid out. */
class SlideAnimationListener implements Animation.AnimationListener {
    private final AssessResultActivity activity;

    SlideAnimationListener(AssessResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the hidden panel no longer takes up space.
        activity.slideLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
