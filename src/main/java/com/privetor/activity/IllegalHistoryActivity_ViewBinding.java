/*
 * Binds IllegalHistoryActivity's view fields and its back handler for ButterKnife. The constructor
 * finds five required views under the source root and assigns them to the activity. It then
 * attaches a debouncing click listener on icon1 that calls back(). unbind nulls those fields,
 * detaches that listener and clears the target, and it may run only once.
 */
package com.privetor.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IllegalHistoryActivity_ViewBinding implements Unbinder {
  private IllegalHistoryActivity target;

  /**
   * The only view with a listener, kept so unbind can detach it.
   */
  private View viewBack;

  @UiThread
  public IllegalHistoryActivity_ViewBinding(IllegalHistoryActivity target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IllegalHistoryActivity_ViewBinding(final IllegalHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a TextView or ListView, naming
    // the field in the message.
    target.tvLicenseNum = Utils.findRequiredViewAsType(source, R.id.tv_license_num, "field 'tvLicenseNum'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.lvHistory = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.lv_history, "field 'lvHistory'", ListView.class);
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.icon1, "method 'back'");
    viewBack = view;
    // Debouncing drops repeat taps that arrive before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IllegalHistoryActivity target = this.target;
    // Serves as a guard: after the first unbind, target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLicenseNum = null;
    target.tvTimes = null;
    target.tvScore = null;
    target.tvPrice = null;
    target.lvHistory = null;

    // Removes the listener that captured target, so the activity is no longer reachable through
    // icon1.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
