/*
 * Connects OnePaymentActivity's three bound view fields to the layout and sends back-button clicks
 * to its onClick. The one-argument constructor binds against the window's decor view. The
 * two-argument constructor searches the given source and throws if a required view is missing.
 * unbind clears the fields and the listener, and throws if it is called a second time.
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

public class OnePaymentActivity_ViewBinding implements Unbinder {
  private OnePaymentActivity target;

  /**
   * The back button is kept here so unbind can remove the listener it was given.
   */
  private View viewIcon1;

  @UiThread
  public OnePaymentActivity_ViewBinding(OnePaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnePaymentActivity_ViewBinding(final OnePaymentActivity target, View source) {
    this.target = target;

    View view;
    // The same looked-up view fills the icon1 field and receives the click listener.
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.icon1, "field 'icon1' and method 'onClick'");
    target.icon1 = Utils.castView(view, com.eltalio.activity.R.id.icon1, "field 'icon1'", ImageButton.class);
    viewIcon1 = view;
    // The debouncing listener filters out rapid repeated taps before calling the activity's
    // onClick.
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
    OnePaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any later unbind call fail at the check above.
    this.target = null;

    target.icon1 = null;
    target.icon2 = null;
    target.mLayout = null;

    viewIcon1.setOnClickListener(null);
    viewIcon1 = null;
  }
}
