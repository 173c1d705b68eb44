/*
 * Looks up the views an OilConsumptionRankActivity needs in a given root view, stores them in the
 * activity's fields, and routes clicks on the reload view to the activity's ReLoad method. The
 * constructor must run before unbind, since unbind relies on reloadView having been set there.
 * unbind clears every bound field and the click listener, and it works only once, because it nulls
 * target and a second call then throws IllegalStateException.
 */
package com.eltalio.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalio.component.NetHintView;

public class OilConsumptionRankActivity_ViewBinding implements Unbinder {
  private OilConsumptionRankActivity target;

  /**
   * Keeps the reload view apart from the activity field so unbind can still detach its listener
   * after target.reload has been set to null.
   */
  private View reloadView;

  @UiThread
  public OilConsumptionRankActivity_ViewBinding(OilConsumptionRankActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has the wrong type; the
    // quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, com.gengqiquan.result.R.id.title, "field 'title'", TextView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageButton.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageButton.class);
    target.headerRl = Utils.findRequiredViewAsType(source, R.id.header_rl, "field 'headerRl'", RelativeLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    // Fetched once as a plain View so the same instance can both be cast into target.reload and
    // receive the click listener.
    View view = Utils.findRequiredView(source, R.id.reload, "field 'reload' and method 'ReLoad'");
    target.reload = Utils.castView(view, R.id.reload, "field 'reload'", TextView.class);
    reloadView = view;
    // The debouncing listener drops rapid repeat taps, so a burst of clicks does not trigger
    // several ReLoad calls at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ReLoad();
      }
    });
    target.netHintView = Utils.findRequiredViewAsType(source, R.id.net_hint, "field 'netHintView'", NetHintView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilConsumptionRankActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear fields that may already have
    // been rebound elsewhere.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon1 = null;
    target.icon2 = null;
    target.headerRl = null;
    target.listview = null;
    target.reload = null;
    target.netHintView = null;
    target.content = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps the activity alive.
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
