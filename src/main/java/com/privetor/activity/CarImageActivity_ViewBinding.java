/*
 * Connects CarImageActivity's view fields to the views in its layout and wires the pager's page
 * selection and the icon1 click to the activity's onPageSelected and onClick. The constructor
 * looks up each required view and fails when one is missing. It keeps the pager, its listener and
 * the icon view so that unbind can detach them, null the activity's fields and drop the target.
 * unbind may run only once.
 */
package com.privetor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CarImageActivity_ViewBinding implements Unbinder {
    private CarImageActivity target;
    private View vpView;
    private ViewPager.OnPageChangeListener vpPageChangeListener;
    private View icon1View;

    @UiThread
    public CarImageActivity_ViewBinding(CarImageActivity target) {
        // Uses the window's decor view as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarImageActivity_ViewBinding(final CarImageActivity target, View source) {
        this.target = target;
        View view;
        // The description string names the field and method and appears in the error raised when
        // the view is missing.
        view = Utils.findRequiredView(source, R.id.vp, "field 'viewPager' and method 'onPageSelected'");
        target.viewPager = Utils.castView(view, R.id.vp, "field 'viewPager'", ViewPager.class);
        vpView = view;
        // Only page selection is forwarded; scrolling and scroll-state callbacks are ignored.
        vpPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                target.onPageSelected(position);
            }
        };
        ((ViewPager) view).addOnPageChangeListener(vpPageChangeListener);
        target.gallery = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'gallery'", RecyclerView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.tv_count, "field 'tvCount'", TextView.class);
        view = Utils.findRequiredView(source, com.eltalio.activity.R.id.icon1, "method 'onClick'");
        icon1View = view;
        // The debouncing listener ignores clicks in quick succession before forwarding one to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarImageActivity target = this.target;
        // Clearing target first makes a second unbind fail with this exception instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.gallery = null;
        target.tvCount = null;

        ((ViewPager) vpView).removeOnPageChangeListener(vpPageChangeListener);
        vpPageChangeListener = null;
        vpView = null;

        icon1View.setOnClickListener(null);
        icon1View = null;
    }
}
