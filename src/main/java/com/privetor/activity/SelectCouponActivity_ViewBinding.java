/*
 * Connects SelectCouponActivity's back button, hidden title text and refresh layout to the views
 * found in the layout, and sends back-button clicks to its onClick. The one-argument constructor
 * searches the window's decor view. A missing required view throws with a message that names the
 * field. unbind releases the fields and the listener, and rejects a second call.
 */
package com.privetor.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privetor.component.refresh.RefreshLayout;

public class SelectCouponActivity_ViewBinding implements Unbinder {
  private SelectCouponActivity target;

  /**
   * The back button is kept here so unbind can detach its listener.
   */
  private View viewIcon1;

  @UiThread
  public SelectCouponActivity_ViewBinding(SelectCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCouponActivity_ViewBinding(final SelectCouponActivity target, View source) {
    this.target = target;

    View view;
    // The one lookup of icon1 fills the field and receives the click listener.
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.icon1, "field 'icon1' and method 'onClick'");
    target.icon1 = Utils.castView(view, com.eltalio.activity.R.id.icon1, "field 'icon1'", ImageButton.class);
    viewIcon1 = view;
    // Repeated fast taps are dropped before reaching the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.icon2 = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.icon2, "field 'icon2'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.refresh, "field 'mLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind throws at the check above instead of touching
    // the views again.
    this.target = null;

    target.icon1 = null;
    target.icon2 = null;
    target.mLayout = null;

    viewIcon1.setOnClickListener(null);
    viewIcon1 = null;
  }
}
