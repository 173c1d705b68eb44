/*
 * Ties a CompareAdapter table to CarInfoCmpActivity's horizontal scrolling, so its scrollers move
 * together with the screen's.
 */
package com.privetor.adapter;

import com.eltalio.adapter.CompareAdapter;
import com.eltalio.data.CarCmpInfo;
import com.privetor.activity.CarInfoCmpActivity;
import com.privetor.component.ObservableHorizontalScrollView;

/** The comparison table (CompareAdapter) on privetor's comparison screen. */
public class CarCmpAdapter extends CompareAdapter {

    private final CarInfoCmpActivity activity;

    public CarCmpAdapter(CarInfoCmpActivity activity, CarCmpInfo info) {
        super(activity, info);
        this.activity = activity;
    }

    @Override
    protected void syncWithScreen(ObservableHorizontalScrollView scroller) {
        // Registers the scroller with the screen and attaches a syncer bound to the same screen.
        activity.addScrollView(scroller);
        scroller.setSyncScrollListener(new CarInfoCmpActivity.HorizontalScrollSyncer(activity));
    }

    @Override
    protected int screenScrollX() {
        // The screen's current horizontal offset.
        return activity.getScrollX();
    }
}
