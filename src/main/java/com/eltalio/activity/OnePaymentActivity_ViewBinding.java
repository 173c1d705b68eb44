/*
 * Binds OnePaymentActivity's icon1, icon2 and refresh views from a root view into its fields and
 * sends icon1 clicks to the activity's onClick through a debouncing listener. unbind clears those
 * three fields and the icon1 listener, and it throws IllegalStateException if it is called a
 * second time.
 */
package com.eltalio.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privetor.component.refresh.RefreshLayout;

public class OnePaymentActivity_ViewBinding implements Unbinder {
  private OnePaymentActivity target;

  /**
   * Held apart from target.icon1 so unbind can remove the click listener after the fields are
   * cleared.
   */
  private View icon1View;

  @UiThread
  public OnePaymentActivity_ViewBinding(final OnePaymentActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once as a View and then cast, so the same instance becomes the field and carries
    // the listener; the lookup throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.icon1, "field 'icon1' and method 'onClick'");
    target.icon1 = Utils.castView(view, R.id.icon1, "field 'icon1'", ImageButton.class);
    icon1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnePaymentActivity target = this.target;
    // target is nulled on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon1 = null;
    target.icon2 = null;
    target.mLayout = null;

    // Detaching the listener releases its captured reference to the activity.
    icon1View.setOnClickListener(null);
    icon1View = null;
  }
}
