/*
 * Binds the car detail screen's views into a CarDetailActivity and routes their clicks to it. The
 * constructor looks up each id under a source view, which is the window's decor view by default.
 * It stores sixteen views into the activity's fields and attaches a debouncing click listener to
 * nine views, and every one of those listeners calls the activity's single onClick with the
 * clicked view. The views that carry listeners are also kept here so that unbind can detach them.
 * unbind then nulls the activity fields, and it may be called only once.
 */
package com.privetor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privetor.component.NetHintView;

public class CarDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private CarDetailActivity target;

  /**
   * Views that received click listeners, kept only so unbind can remove the listeners. Seven of
   * them are also stored on the activity, while the add-like row and the reload view are held only
   * here.
   */
  private View viewTip;

  private View viewIcon2;

  private View viewIcon1;

  private View viewCompare;

  private View viewTel;

  private View viewContact;

  private View viewIm;

  private View viewAddLike;

  private View viewReload;

  /**
   * Binds against the activity's decor view, so every id is searched for in the whole window
   * content.
   */
  @UiThread
  public CarDetailActivity_ViewBinding(CarDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent, and castView throws if the view is not the
   * stated type; the description strings name the field or method in that error. Must run on the
   * UI thread after the layout has been set, or the lookups fail.
   */
  @UiThread
  public CarDetailActivity_ViewBinding(final CarDetailActivity target, View source) {
    this.target = target;

    View view;
    // Pattern for a view that is both stored and clickable: it is found once, cast, kept for
    // unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tip, "field 'tip' and method 'onClick'");
    target.tip = Utils.castView(view, R.id.tip, "field 'tip'", ImageView.class);
    viewTip = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // reset, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These ids come from a second resource class rather than this package's R, yet they are still
    // required, so the inflated layout must contain them.
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.icon2, "field 'icon2' and method 'onClick'");
    target.icon2 = Utils.castView(view, com.eltalio.activity.R.id.icon2, "field 'icon2'", ImageView.class);
    viewIcon2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are found and cast in one step and are not kept here, because
    // unbind only has to null their fields.
    target.llLoanBuy = Utils.findRequiredViewAsType(source, R.id.ll_loan_buy, "field 'llLoanBuy'", LinearLayout.class);
    target.ivRemind = Utils.findRequiredViewAsType(source, R.id.iv_remind, "field 'ivRemind'", ImageView.class);
    target.llRemind = Utils.findRequiredView(source, R.id.ll_remind, "field 'llRemind'");
    target.lin_bottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'lin_bottom'", LinearLayout.class);
    target.netHint = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.net_hint, "field 'netHint'", NetHintView.class);
    target.add_like_img = Utils.findRequiredViewAsType(source, R.id.add_like_img, "field 'add_like_img'", ImageView.class);
    target.header_rl = Utils.findRequiredView(source, com.eltalio.activity.R.id.header_rl, "field 'header_rl'");
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.icon1, "field 'icon1' and method 'onClick'");
    target.icon1 = Utils.castView(view, com.eltalio.activity.R.id.icon1, "field 'icon1'", ImageView.class);
    viewIcon1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.compare, "field 'compare' and method 'onClick'");
    target.compare = Utils.castView(view, R.id.compare, "field 'compare'", ImageView.class);
    viewCompare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tvTel' and method 'onClick'");
    target.tvTel = Utils.castView(view, R.id.tv_tel, "field 'tvTel'", TextView.class);
    viewTel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.tv_contact, "field 'tvContact' and method 'onClick'");
    target.tvContact = Utils.castView(view, com.eltalio.activity.R.id.tv_contact, "field 'tvContact'", TextView.class);
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_im, "field 'tvIm' and method 'onClick'");
    target.tvIm = Utils.castView(view, R.id.tv_im, "field 'tvIm'", TextView.class);
    viewIm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    // The add-like row and the reload view only forward clicks; the activity gets no field for
    // them, so its onClick can tell them apart only by view id.
    view = Utils.findRequiredView(source, R.id.add_like_ll, "method 'onClick'");
    viewAddLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.reload, "method 'onClick'");
    viewReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the target first, so a repeated call fails fast with IllegalStateException. CallSuper
   * requires any subclass that overrides this to call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    CarDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer reference the bound views after
    // unbinding.
    target.tip = null;
    target.icon2 = null;
    target.llLoanBuy = null;
    target.ivRemind = null;
    target.llRemind = null;
    target.lin_bottom = null;
    target.netHint = null;
    target.add_like_img = null;
    target.header_rl = null;
    target.icon1 = null;
    target.compare = null;
    target.num = null;
    target.tvTel = null;
    target.tvContact = null;
    target.tvIm = null;
    target.vStatusBar = null;

    // Removing each listener also drops the anonymous listener's reference to the activity, and
    // the stored view is then released.
    viewTip.setOnClickListener(null);
    viewTip = null;
    viewIcon2.setOnClickListener(null);
    viewIcon2 = null;
    viewIcon1.setOnClickListener(null);
    viewIcon1 = null;
    viewCompare.setOnClickListener(null);
    viewCompare = null;
    viewTel.setOnClickListener(null);
    viewTel = null;
    viewContact.setOnClickListener(null);
    viewContact = null;
    viewIm.setOnClickListener(null);
    viewIm = null;
    viewAddLike.setOnClickListener(null);
    viewAddLike = null;
    viewReload.setOnClickListener(null);
    viewReload = null;
  }
}
