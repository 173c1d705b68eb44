/*
 * Binds the views of a MaintenanceQueryActivity layout into the activity's fields and attaches
 * click handling under ButterKnife's Unbinder contract. The constructor resolves each id under a
 * root view and stores the result on the target. Fourteen of the views also get a debouncing
 * listener, and all of them forward to the one target.onClick(View), which must branch on the view
 * it is given. References to those clickable views are held so unbind() can strip their listeners;
 * unbind() then clears every target field and may run only once.
 */
package com.privetor.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrevel.toc.module.orc.ScanTipsView;

public class MaintenanceQueryActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, and that null is what makes a second
   * unbind() call throw.
   */
  private MaintenanceQueryActivity target;

  /**
   * One field per clickable view. Each is non-null when unbind() runs, because the constructor
   * either sets all of them or throws, and unbind() calls setOnClickListener on them without a
   * null check.
   */
  private View icon1View;
  private View icon2View;
  private View etVinView;
  private View vinDelView;
  private View engineDelView;
  private View querySubmitView;
  private View tvAgreementView;
  private View linCheckView;
  private View reloadView;
  private View ivVinView;
  private View rlPhotoView;
  private View maintainView;
  private View maintainTvView;
  private View llHideView;

  /**
   * The window's decor view is the search root, so the layout must already be set on the activity
   * or the required lookups throw.
   */
  @UiThread
  public MaintenanceQueryActivity_ViewBinding(MaintenanceQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: an absent id or a view of the wrong class makes ButterKnife
   * throw, with the quoted description identifying the field in the message.
   */
  @UiThread
  public MaintenanceQueryActivity_ViewBinding(final MaintenanceQueryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.icon1, "field 'icon1' and method 'onClick'");
    target.icon1 = Utils.castView(view, com.eltalio.activity.R.id.icon1, "field 'icon1'", ImageButton.class);
    icon1View = view;
    // The debouncing listener ignores rapid repeat taps, and it captures target, so unbind() has
    // to detach it for the activity to be released.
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
    // The VIN input is an EditText yet still gets a click listener, so taps on the field are
    // reported to onClick as well.
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.et_vin, "field 'etVin' and method 'onClick'");
    target.etVin = Utils.castView(view, com.eltalio.activity.R.id.et_vin, "field 'etVin'", EditText.class);
    etVinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // vinDel and engineDel are ImageViews bound for clicks; the engine EditText they sit alongside
    // is bound further down as a plain field.
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.vin_del, "field 'vinDel' and method 'onClick'");
    target.vinDel = Utils.castView(view, com.eltalio.activity.R.id.vin_del, "field 'vinDel'", ImageView.class);
    vinDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.engine_del, "field 'engineDel' and method 'onClick'");
    target.engineDel = Utils.castView(view, com.eltalio.activity.R.id.engine_del, "field 'engineDel'", ImageView.class);
    engineDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvTip is lookup-only, so no View is stored for it here and unbind() only nulls the target
    // field.
    target.tvTip = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.query_submit, "field 'querySubmit' and method 'onClick'");
    target.querySubmit = Utils.castView(view, R.id.query_submit, "field 'querySubmit'", TextView.class);
    querySubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The CheckBox itself is bound without a listener here, while the tvAgreement text and the
    // linCheck row are made clickable and report to onClick.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = Utils.castView(view, com.eltalio.activity.R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.lin_check, "field 'linCheck' and method 'onClick'");
    target.linCheck = Utils.castView(view, com.eltalio.activity.R.id.lin_check, "field 'linCheck'", LinearLayout.class);
    linCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.reload, "field 'reload' and method 'onClick'");
    target.reload = Utils.castView(view, com.eltalio.activity.R.id.reload, "field 'reload'", TextView.class);
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Four plain lookups in a row: scroll, appendText, the engine EditText and llEngine. None of
    // them needs teardown beyond nulling the field.
    target.scroll = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.scroll, "field 'scroll'", ScrollView.class);
    target.appendText = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.append_text, "field 'appendText'", TextView.class);
    target.engine = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.engine, "field 'engine'", EditText.class);
    target.llEngine = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.ll_engine, "field 'llEngine'", RelativeLayout.class);
    // The description keeps the field's literal name iv_vin, so lookup errors for this id mention
    // iv_vin rather than ivVin.
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.iv_vin, "field 'iv_vin' and method 'onClick'");
    target.iv_vin = Utils.castView(view, com.eltalio.activity.R.id.iv_vin, "field 'iv_vin'", ImageView.class);
    ivVinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ivHead, ivPhoto and llPhoto are display-only, while the rlPhoto RelativeLayout below is the
    // clickable one.
    target.ivHead = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto' and method 'onClick'");
    target.rlPhoto = Utils.castView(view, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
    rlPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // maintain and maintainTv are two separate click targets that both call the same onClick, so
    // the activity receives two distinct views for them.
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.maintain, "field 'maintain' and method 'onClick'");
    target.maintain = Utils.castView(view, com.eltalio.activity.R.id.maintain, "field 'maintain'", ImageView.class);
    maintainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.eltalio.activity.R.id.maintain_tv, "field 'maintainTv' and method 'onClick'");
    target.maintainTv = Utils.castView(view, com.eltalio.activity.R.id.maintain_tv, "field 'maintainTv'", TextView.class);
    maintainTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hide, "field 'llHide' and method 'onClick'");
    target.llHide = Utils.castView(view, R.id.ll_hide, "field 'llHide'", LinearLayout.class);
    llHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // scanTipsView uses the custom ScanTipsView type, and the cast fails if the view inflated at
    // scan_tips is of another class. It is bound last and gets no listener.
    target.scanTipsView = Utils.findRequiredViewAsType(source, com.eltalio.activity.R.id.scan_tips, "field 'scanTipsView'", ScanTipsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintenanceQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-four target fields are cleared, including the lookup-only ones, so the activity
    // keeps no view references after unbind.
    target.icon1 = null;
    target.icon2 = null;
    target.etVin = null;
    target.vinDel = null;
    target.engineDel = null;
    target.tvTip = null;
    target.querySubmit = null;
    target.checkbox = null;
    target.tvAgreement = null;
    target.linCheck = null;
    target.reload = null;
    target.scroll = null;
    target.appendText = null;
    target.engine = null;
    target.llEngine = null;
    target.iv_vin = null;
    target.ivHead = null;
    target.ivPhoto = null;
    target.llPhoto = null;
    target.rlPhoto = null;
    target.maintain = null;
    target.maintainTv = null;
    target.llHide = null;
    target.scanTipsView = null;

    // Detaching the fourteen listeners releases the anonymous classes that captured target;
    // without this step each view would still reference the activity.
    icon1View.setOnClickListener(null);
    icon1View = null;
    icon2View.setOnClickListener(null);
    icon2View = null;
    etVinView.setOnClickListener(null);
    etVinView = null;
    vinDelView.setOnClickListener(null);
    vinDelView = null;
    engineDelView.setOnClickListener(null);
    engineDelView = null;
    querySubmitView.setOnClickListener(null);
    querySubmitView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    linCheckView.setOnClickListener(null);
    linCheckView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
    ivVinView.setOnClickListener(null);
    ivVinView = null;
    rlPhotoView.setOnClickListener(null);
    rlPhotoView = null;
    maintainView.setOnClickListener(null);
    maintainView = null;
    maintainTvView.setOnClickListener(null);
    maintainTvView = null;
    llHideView.setOnClickListener(null);
    llHideView = null;
  }
}
