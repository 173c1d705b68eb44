/*
 * The constructor looks up eleven views in source and stores them in CarDetailActivity's fields.
 * It then attaches a debouncing listener to eight clickable ids, each forwarding the tap to
 * target.onClick. The clickable views are kept in clickViews so that unbind can take the listeners
 * off again. unbind clears the fields and the views, and it may run only once.
 */
package com.eltalio.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetor.component.NetHintView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds CarDetailActivity's @BindView fields and its @OnClick views (all to onClick), as
 * ButterKnife's processor would. Each lookup throws if the view is missing from the layout.
 */
public class CarDetailActivity_ViewBinding implements Unbinder {
  private CarDetailActivity target;

  /**
   * The size 8 matches the ids array in the constructor; a new clickable id needs a larger array,
   * or the loop writes past its end.
   */
  private final View[] clickViews = new View[8];

  @UiThread
  public CarDetailActivity_ViewBinding(final CarDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts, so a view of another type at this id throws here.
    target.compare = Utils.findRequiredViewAsType(source, R.id.compare, "field 'compare'", ImageView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", ImageView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    target.add_like_img = Utils.findRequiredViewAsType(source, R.id.add_like_img, "field 'add_like_img'", ImageView.class);
    target.llLoanBuy = Utils.findRequiredViewAsType(source, R.id.ll_loan_buy, "field 'llLoanBuy'", LinearLayout.class);
    // These two fields are plain Views, so any view type in the layout is accepted.
    target.loan_line = Utils.findRequiredView(source, R.id.loan_line, "field 'loan_line'");
    target.header_rl = Utils.findRequiredView(source, R.id.header_rl, "field 'header_rl'");
    target.netHintView = Utils.findRequiredViewAsType(source, R.id.net_hint, "field 'netHintView'", NetHintView.class);
    target.lin_bottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'lin_bottom'", LinearLayout.class);

    // Some of these ids are also bound as fields above; they are looked up again here, which
    // returns the same views.
    int[] ids = {R.id.icon1, R.id.compare, R.id.tip, R.id.icon2, R.id.ll_loan_buy, R.id.add_like_ll, R.id.contact_ll, R.id.reload};
    for (int i = 0; i < ids.length; i++) {
      // The description string is only used in the exception message when the id is missing.
      View view = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i] = view;
      // The debouncing listener drops extra clicks that come in quick succession.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept because the field is cleared before the target's fields are.
    CarDetailActivity target = this.target;
    // A second unbind throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.compare = null;
    target.num = null;
    target.tip = null;
    target.icon1 = null;
    target.icon2 = null;
    target.add_like_img = null;
    target.llLoanBuy = null;
    target.loan_line = null;
    target.header_rl = null;
    target.netHintView = null;
    target.lin_bottom = null;

    // Every slot is filled, because the constructor throws before finishing if any of the eight
    // views is missing.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
