/*
 * Fills SubmitResultActivity's four view fields from the layout and sends clicks on tv_pay and
 * icon1 to its onClick. icon1 gets a listener but no field. The one-argument constructor searches
 * the window's decor view, and each required lookup throws if its view is missing. unbind clears
 * the fields, detaches both listeners, and throws on a second call.
 */
package com.privetor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubmitResultActivity_ViewBinding implements Unbinder {
  private SubmitResultActivity target;

  /**
   * The back button is held only so unbind can detach its listener.
   */
  private View viewIcon1;

  /**
   * The finish button is kept separately from tvPay so that unbind can still reach it after the
   * field is nulled.
   */
  private View viewTvPay;

  @UiThread
  public SubmitResultActivity_ViewBinding(SubmitResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitResultActivity_ViewBinding(final SubmitResultActivity target, View source) {
    this.target = target;

    View view;
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // tv_pay is looked up once, then serves as both the tvPay field and a click source.
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, com.eltalio.activity.R.id.tv_pay, "field 'tvPay'", TextView.class);
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // icon1 has no field in the activity, so it is looked up only to attach the debounced click
    // listener.
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.icon1, "method 'onClick'");
    viewIcon1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw rather than detach listeners from views
    // that were already released.
    this.target = null;

    target.result = null;
    target.description = null;
    target.tvPay = null;
    target.image = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
    viewIcon1.setOnClickListener(null);
    viewIcon1 = null;
  }
}
