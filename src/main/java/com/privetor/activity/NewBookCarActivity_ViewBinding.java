/*
 * Binds the views of a NewBookCarActivity layout into the activity's fields and routes clicks on
 * eleven views to the activity's handlers, ten to onClick and one to onIgnoreCityClick. The
 * constructor looks up every view under a root view and casts it to the field's declared type. For
 * each clickable view it also keeps its own reference, so the listener can be detached later.
 * unbind reverses this: it nulls the activity fields, removes the listeners and clears the stored
 * target, so it can succeed only once after construction.
 */
package com.privetor.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privetor.component.FilterRangeSeekBar;
import com.privetor.component.NetHintView;
import com.privetor.component.NoScrollGridView;
import com.privetor.component.RangeSeekBar;

public class NewBookCarActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private NewBookCarActivity target;

  /**
   * Views that received click listeners, kept separately so unbind can remove the listeners after
   * the activity's fields are nulled. badNetworkView has no matching activity field at all.
   */
  private View icon1View;
  private View icon2View;
  private View linCityView;
  private View linCarView;
  private View linCarPriceView;
  private View textSubmitView;
  private View tvYesView;
  private View reloadView;
  private View llUpDownView;
  private View llIgnoreCityView;
  private View badNetworkView;

  @UiThread
  public NewBookCarActivity_ViewBinding(NewBookCarActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole window
    // hierarchy can be found. The content view must already be set, or the required-view lookups
    // below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBookCarActivity_ViewBinding(final NewBookCarActivity target, View source) {
    this.target = target;

    // Each findRequired call throws an IllegalStateException naming the quoted field when the id
    // is absent under source. The typed variants also fail when the view is of a different class,
    // so a layout change surfaces here rather than as a null field later.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    View view;
    // Clickable views take two steps. The untyped lookup keeps the raw View for the listener and
    // for unbind, then castView checks the type before storing it in the field.
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.icon1, "field 'icon1' and method 'onClick'");
    target.icon1 = Utils.castView(view, com.eltalio.activity.R.id.icon1, "field 'icon1'", ImageButton.class);
    icon1View = view;
    // The debouncing listener suppresses rapid repeated clicks. onClick receives the clicked view
    // and must tell the buttons apart by its id.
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
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageButton.class);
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
    target.carSource = Utils.findRequiredViewAsType(source, R.id.car_source, "field 'carSource'", TextView.class);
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
    // rangeMile and rangeYear are looked up as RangeSeekBar and rangeLiter as FilterRangeSeekBar.
    // The activity's field types and the layout's view classes must agree with these, or the
    // lookup throws.
    target.rangeMile = Utils.findRequiredViewAsType(source, R.id.range_mile, "field 'rangeMile'", RangeSeekBar.class);
    target.carLiter = Utils
        .findRequiredViewAsType(source, com.eltalio.activity.R.id.car_liter, "field 'carLiter'", TextView.class);
    target.rangeLiter = Utils
        .findRequiredViewAsType(source, com.eltalio.activity.R.id.range_liter, "field 'rangeLiter'",
            FilterRangeSeekBar.class);
    target.carYear = Utils.findRequiredViewAsType(source, R.id.car_year, "field 'carYear'", TextView.class);
    target.rangeYear = Utils.findRequiredViewAsType(source, R.id.range_year, "field 'rangeYear'", RangeSeekBar.class);
    view = Utils.findRequiredView(source, R.id.text_submit, "field 'textSubmit' and method 'onClick'");
    target.textSubmit = Utils.castView(view, R.id.text_submit, "field 'textSubmit'", TextView.class);
    textSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.tv_yes, "field 'tvYes' and method 'onClick'");
    target.tvYes = Utils.castView(view, com.eltalio.activity.R.id.tv_yes, "field 'tvYes'", TextView.class);
    tvYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", TextView.class);
    target.icon4 = Utils.findRequiredViewAsType(source, R.id.icon4, "field 'icon4'", TextView.class);
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.reload, "field 'reload' and method 'onClick'");
    target.reload = Utils.castView(view, com.eltalio.activity.R.id.reload, "field 'reload'", TextView.class);
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.netHintView = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.net_hint, "field 'netHintView'", NetHintView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.ngSource = Utils.findRequiredViewAsType(source, R.id.ng_source, "field 'ngSource'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_up_down, "field 'llUpDown' and method 'onClick'");
    target.llUpDown = Utils.castView(view, R.id.ll_up_down, "field 'llUpDown'", LinearLayout.class);
    llUpDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    // Unlike the other clickable views, this one is routed to onIgnoreCityClick instead of
    // onClick.
    view = Utils.findRequiredView(source, R.id.ll_ignore_city, "field 'llIgnoreCity' and method 'onIgnoreCityClick'");
    target.llIgnoreCity = Utils.castView(view, R.id.ll_ignore_city, "field 'llIgnoreCity'", LinearLayout.class);
    llIgnoreCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIgnoreCityClick(v);
      }
    });
    target.tvIgnoreCity = Utils.findRequiredViewAsType(source, R.id.tv_ignore_city, "field 'tvIgnoreCity'", TextView.class);
    // Bound only for its click listener: no activity field receives this view. Only badNetworkView
    // holds it, so unbind has no field reset for it.
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.bad_network, "method 'onClick'");
    badNetworkView = view;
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
    NewBookCarActivity target = this.target;
    // Guards against a second unbind. The target is cleared right after this check, so a repeated
    // call throws instead of touching references that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor assigned, in the same order, so the activity
    // stops holding these views. A field added to the constructor needs a matching line here.
    target.title = null;
    target.icon1 = null;
    target.icon2 = null;
    target.share = null;
    target.advCity = null;
    target.linCity = null;
    target.advCar = null;
    target.linCar = null;
    target.carPrice = null;
    target.carSource = null;
    target.linCarPrice = null;
    target.carMile = null;
    target.rangeMile = null;
    target.carLiter = null;
    target.rangeLiter = null;
    target.carYear = null;
    target.rangeYear = null;
    target.textSubmit = null;
    target.tvYes = null;
    target.icon3 = null;
    target.icon4 = null;
    target.reload = null;
    target.netHintView = null;
    target.ivArrow = null;
    target.ngSource = null;
    target.llUpDown = null;
    target.recyclerView = null;
    target.llIgnoreCity = null;
    target.tvIgnoreCity = null;

    // Listeners are removed through the stored views, because the activity fields are already
    // null. Each stored view is non-null here, since the constructor would have thrown before
    // finishing otherwise. Removing them drops each anonymous listener's captured reference to the
    // activity.
    icon1View.setOnClickListener(null);
    icon1View = null;
    icon2View.setOnClickListener(null);
    icon2View = null;
    linCityView.setOnClickListener(null);
    linCityView = null;
    linCarView.setOnClickListener(null);
    linCarView = null;
    linCarPriceView.setOnClickListener(null);
    linCarPriceView = null;
    textSubmitView.setOnClickListener(null);
    textSubmitView = null;
    tvYesView.setOnClickListener(null);
    tvYesView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
    llUpDownView.setOnClickListener(null);
    llUpDownView = null;
    llIgnoreCityView.setOnClickListener(null);
    llIgnoreCityView = null;
    badNetworkView.setOnClickListener(null);
    badNetworkView = null;
  }
}
