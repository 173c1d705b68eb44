/*
 * Binds GetIllegalQueryCityActivity's view fields and click handlers for ButterKnife. The
 * constructor looks up each required view under the source root, assigns it to the activity, and
 * attaches listeners that forward province and city row taps and the icon1 tap to the activity's
 * methods. The views that get listeners are also kept here so that unbind can detach them. unbind
 * nulls both the activity's fields and this binding's own references, and it can succeed only
 * once.
 */
package com.privetor.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privetor.component.SlideBar;

public class GetIllegalQueryCityActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag. It becomes null in unbind, and a second unbind call then fails.
   */
  private GetIllegalQueryCityActivity target;

  /**
   * Kept only so unbind can remove the item listener later, since the activity field is nulled
   * first.
   */
  private View viewProvList;

  private View viewCityList;

  private View viewBack;

  @UiThread
  public GetIllegalQueryCityActivity_ViewBinding(GetIllegalQueryCityActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetIllegalQueryCityActivity_ViewBinding(final GetIllegalQueryCityActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.prov_list, "field 'provList' and method 'onProvItemClick'");
    target.provList = Utils.castView(view, R.id.prov_list, "field 'provList'", ListView.class);
    viewProvList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position reaches the activity. The parent, row view and id are dropped.
        target.onProvItemClick(p2);
      }
    });
    target.slideBar = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.slideBar, "field 'slideBar'", SlideBar.class);
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.city_list, "field 'cityList' and method 'onCityItemClick'");
    target.cityList = Utils.castView(view, com.eltalio.activity.R.id.city_list, "field 'cityList'", ListView.class);
    viewCityList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onCityItemClick(p2);
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.icon1, "method 'back'");
    viewBack = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so back() is not run twice for a double
    // tap.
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
    GetIllegalQueryCityActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the cleared state is recorded even if a later step throws.
    this.target = null;

    target.provList = null;
    target.slideBar = null;
    target.cityList = null;
    target.drawerLayout = null;

    ((AdapterView<?>) viewProvList).setOnItemClickListener(null);
    viewProvList = null;
    ((AdapterView<?>) viewCityList).setOnItemClickListener(null);
    viewCityList = null;
    // Detaching the listeners releases the anonymous classes, which still hold the final target
    // reference.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
