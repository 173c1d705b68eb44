/*
 * Binds TipActivity's annotated fields and its click handler at run time. The constructor looks up
 * list, submit and netHint in the source view, failing through Utils when a required view is
 * missing or has the wrong type. It also attaches debouncing listeners to submit, icon1 and
 * reload, and all three forward to TipActivity.onClick. The one-argument constructor uses the
 * activity window's decor view as the source, and unbind clears those fields and listeners exactly
 * once.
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

import com.privetor.component.NetHintView;

public class TipActivity_ViewBinding implements Unbinder {
  private TipActivity target;

  /**
   * The clicked views are held here so that unbind can remove their listeners.
   */
  private View submitView;
  private View icon1View;
  private View reloadView;

  @UiThread
  public TipActivity_ViewBinding(TipActivity target) {
    // The whole window is searched, so each bound id must exist somewhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipActivity_ViewBinding(final TipActivity target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, com.eltalio.activity.R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    // The debouncing listener filters out rapid repeated taps before forwarding to onClick, so a
    // double tap on submit does not post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.netHint = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.net_hint, "field 'netHint'", NetHintView.class);
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.icon1, "method 'onClick'");
    icon1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.reload, "method 'onClick'");
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TipActivity target = this.target;
    // A second call to unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so any later call fails the check
    // above.
    this.target = null;

    target.list = null;
    target.submit = null;
    target.netHint = null;

    submitView.setOnClickListener(null);
    submitView = null;
    icon1View.setOnClickListener(null);
    icon1View = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
