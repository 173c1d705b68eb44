/*
 * Binds IllegalQueryActivity's form for ButterKnife. It looks up the city label and row, the
 * license, engine and VIN fields with their rows, the submit button and the prefix label. It then
 * attaches debouncing click listeners: the city row calls selectCity(), the submit button calls
 * sendRequest(), and icon1 calls back(). The three clicked views are also kept here so that unbind
 * can detach their listeners after the activity's fields have been nulled. unbind can succeed only
 * once.
 */
package com.privetor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IllegalQueryActivity_ViewBinding implements Unbinder {
  private IllegalQueryActivity target;

  /**
   * Same view object as target.llCity. It is held separately because unbind nulls the activity
   * field before detaching.
   */
  private View viewCity;

  private View viewSubmit;

  private View viewBack;

  /**
   * Searches the whole decor view, so all bound ids must be inside the activity's window.
   */
  @UiThread
  public IllegalQueryActivity_ViewBinding(IllegalQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IllegalQueryActivity_ViewBinding(final IllegalQueryActivity target, View source) {
    this.target = target;

    View view;
    target.tvCity = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.tv_city, "field 'tvCity'", TextView.class);
    // llCity is both a field and a click target, so it is fetched untyped first and then cast with
    // castView.
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.ll_city, "field 'llCity' and method 'selectCity'");
    target.llCity = Utils.castView(view, com.eltalio.activity.R.id.ll_city, "field 'llCity'", LinearLayout.class);
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCity();
      }
    });
    target.etLicenseNum = Utils.findRequiredViewAsType(source, R.id.et_license_num, "field 'etLicenseNum'", EditText.class);
    target.etEngineNum = Utils.findRequiredViewAsType(source, R.id.et_engine_num, "field 'etEngineNum'", EditText.class);
    target.llEngineNum = Utils.findRequiredViewAsType(source, R.id.ll_engine_num, "field 'llEngineNum'", LinearLayout.class);
    target.etVinNum = Utils.findRequiredViewAsType(source, R.id.et_vin_num, "field 'etVinNum'", EditText.class);
    target.llVinNum = Utils.findRequiredViewAsType(source, R.id.ll_vin_num, "field 'llVinNum'", LinearLayout.class);
    // Like the city row: assigned to btnSubmmit and wired to sendRequest(). Debouncing keeps a
    // quick double tap from sending twice.
    view = Utils.findRequiredView(source, R.id.btn_submmit, "field 'btnSubmmit' and method 'sendRequest'");
    target.btnSubmmit = Utils.castView(view, R.id.btn_submmit, "field 'btnSubmmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendRequest();
      }
    });
    // A typed lookup only. This label gets no listener.
    target.tvIsprefix = Utils.findRequiredViewAsType(source, R.id.tv_isprefix, "field 'tvIsprefix'", TextView.class);
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.icon1, "method 'back'");
    viewBack = view;
    // icon1 is not stored in any activity field, only in viewBack, because it is bound for the
    // click alone.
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
    IllegalQueryActivity target = this.target;
    // A repeated unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.llCity = null;
    target.etLicenseNum = null;
    target.etEngineNum = null;
    target.llEngineNum = null;
    target.etVinNum = null;
    target.llVinNum = null;
    target.btnSubmmit = null;
    target.tvIsprefix = null;

    // Each listener captured the final target, so detaching all three frees the activity from
    // these views.
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
