/*
 * Binds the views of a DirectBookCarActivity layout into the activity's fields and wires click
 * handling, following ButterKnife's Unbinder contract. The constructor looks up each view by id
 * under a root view and stores it on the target. Eleven of those views also get a debouncing
 * listener, and all of them forward to the one target.onClick(View), so the activity must tell
 * clicks apart by the view it receives. References to the clickable views are kept here so
 * unbind() can detach their listeners later. Construct on the main thread, and call unbind() only
 * once when the views go away.
 */
package com.privetor.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DirectBookCarActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind() sets it to null, and that null is how a
   * second unbind() call is detected.
   */
  private DirectBookCarActivity target;

  /**
   * Each clickable view is held here only so unbind() can remove the listener attached in the
   * constructor; the target's own fields are cleared separately.
   */
  private View icon1View;
  private View icon2View;
  private View linCarSpeedView;
  private View linCityView;
  private View linCarView;
  private View linCarPriceView;
  private View linCarMileView;
  private View linCarYearView;
  private View linCarColorView;
  private View textSubmitView;
  private View linCarStandardView;

  /**
   * Uses the window's decor view as the search root, so it only works once the activity's layout
   * has been set; before that the required lookups below find nothing and throw.
   */
  @UiThread
  public DirectBookCarActivity_ViewBinding(DirectBookCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * This form takes an explicit root to search. Every lookup is required, so a missing id or a
   * view of the wrong type makes ButterKnife throw, and the quoted description names the field in
   * the error message.
   */
  @UiThread
  public DirectBookCarActivity_ViewBinding(final DirectBookCarActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw View so the same instance can be cast into
    // the target field and also given a listener.
    View view;
    // Display-only fields use findRequiredViewAsType, which looks up and casts in one step and
    // keeps no reference here, since there is no listener to detach.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.icon1, "field 'icon1' and method 'onClick'");
    target.icon1 = Utils.castView(view, com.eltalio.activity.R.id.icon1, "field 'icon1'", ImageButton.class);
    icon1View = view;
    // The debouncing base class ignores repeat clicks that arrive in quick succession, so a double
    // tap reaches onClick once. The anonymous class captures target, which is why unbind() must
    // remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.icon2, "field 'icon2' and method 'onClick'");
    target.icon2 = Utils.castView(view, com.eltalio.activity.R.id.icon2, "field 'icon2'", TextView.class);
    icon2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each value TextView (speed, city, car, price, mileage, year, color, standard) is bound as a
    // plain field, while its paired lin_ LinearLayout takes the click and reports to onClick.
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
    target.advCar = Utils.findRequiredViewAsType(source, R.id.adv_car, "field 'advCar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_car, "field 'linCar' and method 'onClick'");
    target.linCar = Utils.castView(view, R.id.lin_car, "field 'linCar'", LinearLayout.class);
    linCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    // The submit view has no separate value field; the same TextView is both stored on the target
    // and made clickable.
    view = Utils.findRequiredView(source, R.id.text_submit, "field 'textSubmit' and method 'onClick'");
    target.textSubmit = Utils.castView(view, R.id.text_submit, "field 'textSubmit'", TextView.class);
    textSubmitView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectBookCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty target fields are cleared, including the display-only ones, so the activity holds
    // no view references afterwards; code that reads them after unbind gets null.
    target.title = null;
    target.icon1 = null;
    target.icon2 = null;
    target.carSpeed = null;
    target.linCarSpeed = null;
    target.advCity = null;
    target.linCity = null;
    target.advCar = null;
    target.linCar = null;
    target.carPrice = null;
    target.linCarPrice = null;
    target.carMile = null;
    target.linCarMile = null;
    target.carYear = null;
    target.linCarYear = null;
    target.carColor = null;
    target.linCarColor = null;
    target.textSubmit = null;
    target.carStandard = null;
    target.linCarStandard = null;

    // Removing each listener drops the captured target from the view. Each clear-then-null pair is
    // independent of the others, so their order does not matter.
    icon1View.setOnClickListener(null);
    icon1View = null;
    icon2View.setOnClickListener(null);
    icon2View = null;
    linCarSpeedView.setOnClickListener(null);
    linCarSpeedView = null;
    linCityView.setOnClickListener(null);
    linCityView = null;
    linCarView.setOnClickListener(null);
    linCarView = null;
    linCarPriceView.setOnClickListener(null);
    linCarPriceView = null;
    linCarMileView.setOnClickListener(null);
    linCarMileView = null;
    linCarYearView.setOnClickListener(null);
    linCarYearView = null;
    linCarColorView.setOnClickListener(null);
    linCarColorView = null;
    textSubmitView.setOnClickListener(null);
    textSubmitView = null;
    linCarStandardView.setOnClickListener(null);
    linCarStandardView = null;
  }
}
