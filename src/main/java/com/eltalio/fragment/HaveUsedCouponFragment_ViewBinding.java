/*
 * Looks up the RefreshLayout by id into the fragment's mLayout when constructed, and sets mLayout
 * back to null on unbind. A missing or mistyped view makes the constructor throw. A second unbind
 * throws because target is already null.
 */
package com.eltalio.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalio.activity.R;
import com.privetor.component.refresh.RefreshLayout;

public class HaveUsedCouponFragment_ViewBinding implements Unbinder {
  private HaveUsedCouponFragment target;

  @UiThread
  public HaveUsedCouponFragment_ViewBinding(HaveUsedCouponFragment target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaveUsedCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
  }
}
