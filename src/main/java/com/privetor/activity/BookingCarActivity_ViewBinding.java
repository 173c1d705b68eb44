/*
 * Connects a BookingCarActivity to its layout by looking up each widget and storing it in the
 * activity's matching field. Sixteen of those widgets also get a click listener that forwards to
 * the activity's single onClick(View), so that method must tell them apart by view id. The
 * constructor must run after the activity's layout is in place, because each lookup is required
 * and fails at once if its view is missing or has the wrong type. unbind() reverses the work: it
 * clears every field it set and removes every listener it added, and it can run only once.
 */
package com.privetor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BookingCarActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(). A null value means the bindings are
   * already released, which is how unbind() rejects a second call.
   */
  private BookingCarActivity activity;

  /**
   * Holds the raw view that received a click listener, as do the fifteen fields below it, so that
   * unbind() can detach each listener without going through the activity's fields.
   */
  private View linCarView;

  private View linCarPriceView;

  private View linCityView;

  private View linCarYearView;

  private View linCarLevelView;

  private View linCarMileView;

  private View linCarColorView;

  private View linCarOutView;

  private View linCarSpeedView;

  private View linCarEngineView;

  private View linCarStandardView;

  private View linCarMadeView;

  private View showMoreLlView;

  private View submitView;

  private View icon1View;

  private View icon2View;

  @UiThread
  public BookingCarActivity_ViewBinding(BookingCarActivity target) {
    // Uses the window's decor view as the search root, so every view in the window can be found.
    // The activity must already have set its content, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingCarActivity_ViewBinding(final BookingCarActivity target, View source) {
    this.activity = target;

    // Reused as a temporary for each clickable widget: it is looked up once, cast into the
    // activity field, kept in a raw View field, and given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from the source tree
    // or the view is not an ImageView. The quoted description names the field in that error
    // message.
    target.bookCarHeader = Utils.findRequiredViewAsType(source, R.id.bookCarHeader, "field 'bookCarHeader'", ImageView.class);
    target.advCar = Utils.findRequiredViewAsType(source, R.id.adv_car, "field 'advCar'", TextView.class);
    // The description names both the field and the click method, so a missing view reports both
    // uses in one error.
    view = Utils.findRequiredView(source, R.id.lin_car, "field 'linCar' and method 'onClick'");
    target.linCar = Utils.castView(view, R.id.lin_car, "field 'linCar'", LinearLayout.class);
    // Kept separately from target.linCar because unbind() nulls the activity field before it
    // detaches the listener.
    linCarView = view;
    // DebouncingOnClickListener calls doClick only when a click is not rejected as a rapid repeat.
    // A double tap on any of these rows therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind() removes the listener.
        target.onClick(v);
      }
    });
    target.carPrice = Utils.findRequiredViewAsType(source, R.id.car_price, "field 'carPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_car_price, "field 'linCarPrice' and method 'onClick'");
    target.linCarPrice = Utils.castView(view, R.id.lin_car_price, "field 'linCarPrice'", LinearLayout.class);
    linCarPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.advCity = Utils.findRequiredViewAsType(source, R.id.adv_city, "field 'advCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_city, "field 'linCity' and method 'onClick'");
    target.linCity = Utils.castView(view, R.id.lin_city, "field 'linCity'", LinearLayout.class);
    linCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.carYear = Utils.findRequiredViewAsType(source, R.id.car_year, "field 'carYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_car_year, "field 'linCarYear' and method 'onClick'");
    target.linCarYear = Utils.castView(view, R.id.lin_car_year, "field 'linCarYear'", LinearLayout.class);
    linCarYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.carLevel = Utils.findRequiredViewAsType(source, R.id.car_level, "field 'carLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_car_level, "field 'linCarLevel' and method 'onClick'");
    target.linCarLevel = Utils.castView(view, R.id.lin_car_level, "field 'linCarLevel'", LinearLayout.class);
    linCarLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.carMile = Utils.findRequiredViewAsType(source, R.id.car_mile, "field 'carMile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_car_mile, "field 'linCarMile' and method 'onClick'");
    target.linCarMile = Utils.castView(view, R.id.lin_car_mile, "field 'linCarMile'", LinearLayout.class);
    linCarMileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.carColor = Utils.findRequiredViewAsType(source, R.id.car_color, "field 'carColor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_car_color, "field 'linCarColor' and method 'onClick'");
    target.linCarColor = Utils.castView(view, R.id.lin_car_color, "field 'linCarColor'", LinearLayout.class);
    linCarColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.carOut = Utils.findRequiredViewAsType(source, R.id.car_out, "field 'carOut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_car_out, "field 'linCarOut' and method 'onClick'");
    target.linCarOut = Utils.castView(view, R.id.lin_car_out, "field 'linCarOut'", LinearLayout.class);
    linCarOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.carSpeed = Utils.findRequiredViewAsType(source, R.id.car_speed, "field 'carSpeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_car_speed, "field 'linCarSpeed' and method 'onClick'");
    target.linCarSpeed = Utils.castView(view, R.id.lin_car_speed, "field 'linCarSpeed'", LinearLayout.class);
    linCarSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.carEngine = Utils.findRequiredViewAsType(source, R.id.car_engine, "field 'carEngine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_car_engine, "field 'linCarEngine' and method 'onClick'");
    target.linCarEngine = Utils.castView(view, R.id.lin_car_engine, "field 'linCarEngine'", LinearLayout.class);
    linCarEngineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.carStandard = Utils.findRequiredViewAsType(source, R.id.car_standard, "field 'carStandard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_car_standard, "field 'linCarStandard' and method 'onClick'");
    target.linCarStandard = Utils.castView(view, R.id.lin_car_standard, "field 'linCarStandard'", LinearLayout.class);
    linCarStandardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.carMade = Utils.findRequiredViewAsType(source, R.id.car_made, "field 'carMade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_car_made, "field 'linCarMade' and method 'onClick'");
    target.linCarMade = Utils.castView(view, R.id.lin_car_made, "field 'linCarMade'", LinearLayout.class);
    linCarMadeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These ids come from com.eltalio.activity.R rather than this package's R. Both id sets must exist
    // in the same inflated layout.
    target.llMore = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.ll_more, "field 'llMore'", LinearLayout.class);
    // show_more and go_arraw resolve through this package's R, while the two neighbouring lookups
    // use the other R class. Moving any of these ids between layouts or modules changes which R
    // must be used.
    target.showMore = Utils.findRequiredViewAsType(source, R.id.show_more, "field 'showMore'", TextView.class);
    target.goArraw = Utils.findRequiredViewAsType(source, R.id.go_arraw, "field 'goArraw'", ImageView.class);
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.show_more_ll, "field 'showMoreLl' and method 'onClick'");
    target.showMoreLl = Utils.castView(view, com.eltalio.activity.R.id.show_more_ll, "field 'showMoreLl'", LinearLayout.class);
    showMoreLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, com.eltalio.activity.R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // scrollView and llTip get fields but no click handling.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llTip = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    // Bound only for clicks with no activity field, which is why the description mentions just the
    // method. The raw view is the only reference to it.
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.icon1, "method 'onClick'");
    icon1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.icon2, "method 'onClick'");
    icon2View = view;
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
    // Reads the target into a local before clearing the field, so the rest of the method still has
    // it.
    BookingCarActivity target = this.activity;
    // A second unbind() call, or one after a failed construction that never set activity, ends
    // here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Clears every widget field the constructor assigned, so the activity no longer holds views
    // from this layout.
    target.bookCarHeader = null;
    target.advCar = null;
    target.linCar = null;
    target.carPrice = null;
    target.linCarPrice = null;
    target.advCity = null;
    target.linCity = null;
    target.carYear = null;
    target.linCarYear = null;
    target.carLevel = null;
    target.linCarLevel = null;
    target.carMile = null;
    target.linCarMile = null;
    target.carColor = null;
    target.linCarColor = null;
    target.carOut = null;
    target.linCarOut = null;
    target.carSpeed = null;
    target.linCarSpeed = null;
    target.carEngine = null;
    target.linCarEngine = null;
    target.carStandard = null;
    target.linCarStandard = null;
    target.carMade = null;
    target.linCarMade = null;
    target.llMore = null;
    target.showMore = null;
    target.goArraw = null;
    target.showMoreLl = null;
    target.submit = null;
    target.scrollView = null;
    target.llTip = null;

    // Detaches each listener before dropping the raw reference. Otherwise the view would keep its
    // listener, and through it the activity, alive.
    linCarView.setOnClickListener(null);
    linCarView = null;
    linCarPriceView.setOnClickListener(null);
    linCarPriceView = null;
    linCityView.setOnClickListener(null);
    linCityView = null;
    linCarYearView.setOnClickListener(null);
    linCarYearView = null;
    linCarLevelView.setOnClickListener(null);
    linCarLevelView = null;
    linCarMileView.setOnClickListener(null);
    linCarMileView = null;
    linCarColorView.setOnClickListener(null);
    linCarColorView = null;
    linCarOutView.setOnClickListener(null);
    linCarOutView = null;
    linCarSpeedView.setOnClickListener(null);
    linCarSpeedView = null;
    linCarEngineView.setOnClickListener(null);
    linCarEngineView = null;
    linCarStandardView.setOnClickListener(null);
    linCarStandardView = null;
    linCarMadeView.setOnClickListener(null);
    linCarMadeView = null;
    showMoreLlView.setOnClickListener(null);
    showMoreLlView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    icon1View.setOnClickListener(null);
    icon1View = null;
    icon2View.setOnClickListener(null);
    icon2View = null;
  }
}
