/*
 * The constructor stores MaintenanceQueryActivity's views in its fields. One shared debouncing
 * listener is attached to fifteen clickable views, and every tap is forwarded to target.onClick.
 * For a clickable view the view is found once, cast into the field, kept in a private view_ field
 * and given the listener. Display-only views get a single typed lookup. unbind may run only once:
 * it clears the target's thirty fields and then takes the listener off each of the fifteen kept
 * views.
 */
package com.eltalio.activity;

import android.inputmethodservice.KeyboardView;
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
import com.privetor.component.NetHintView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Injects MaintenanceQueryActivity's views and routes the taps of its clickable views to its
 * onClick(). unbind() releases them.
 */
public class MaintenanceQueryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private MaintenanceQueryActivity target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can still reach
   * them after it has cleared those fields.
   */
  private View view_maintain;
  private View view_maintain_tv;
  private View view_query_submit;
  private View view_icon2;
  private View view_lin_check;
  private View view_tv_agreement;
  private View view_icon1;
  private View view_tv_vin;
  private View view_et_vin;
  private View view_vin_del;
  private View view_iv_vin;
  private View view_ll_hide;
  private View view_rl_photo;
  private View view_tv_kb_done;
  private View view_reload;

  @UiThread
  public MaintenanceQueryActivity_ViewBinding(final MaintenanceQueryActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view in turn.
    View view;
    // A single listener instance serves all fifteen views; the view passed to onClick tells the
    // target which one was tapped.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // findRequiredView throws if the id is missing, and castView throws if the view is not a
    // TextView, so the constructor either binds everything or fails.
    view = Utils.findRequiredView(source, R.id.query_submit, "field 'querySubmit' and method 'onClick'");
    target.querySubmit = Utils.castView(view, R.id.query_submit, "field 'querySubmit'", TextView.class);
    view_query_submit = view;
    view.setOnClickListener(click);
    // Display-only views need no listener, so one typed lookup is enough.
    target.appendText = Utils.findRequiredViewAsType(source, R.id.append_text, "field 'appendText'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // lin_check is clickable as a whole row, separate from the checkbox bound just above.
    view = Utils.findRequiredView(source, R.id.lin_check, "field 'linCheck' and method 'onClick'");
    target.linCheck = Utils.castView(view, R.id.lin_check, "field 'linCheck'", LinearLayout.class);
    view_lin_check = view;
    view.setOnClickListener(click);
    target.engine = Utils.findRequiredViewAsType(source, R.id.engine, "field 'engine'", EditText.class);
    view = Utils.findRequiredView(source, R.id.icon2, "field 'icon2' and method 'onClick'");
    target.icon2 = Utils.castView(view, R.id.icon2, "field 'icon2'", TextView.class);
    view_icon2 = view;
    view.setOnClickListener(click);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.netHintView = Utils.findRequiredViewAsType(source, R.id.net_hint, "field 'netHintView'", NetHintView.class);
    // Typed as plain View, so any view at this id is accepted.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
    view = Utils.findRequiredView(source, R.id.maintain, "field 'maintain' and method 'onClick'");
    target.maintain = Utils.castView(view, R.id.maintain, "field 'maintain'", ImageView.class);
    view_maintain = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.maintain_tv, "field 'maintainTv' and method 'onClick'");
    target.maintainTv = Utils.castView(view, R.id.maintain_tv, "field 'maintainTv'", TextView.class);
    view_maintain_tv = view;
    view.setOnClickListener(click);
    target.tvEngineDesc = Utils.findRequiredViewAsType(source, R.id.tv_engine_desc, "field 'tvEngineDesc'", TextView.class);
    target.llEngine = Utils.findRequiredViewAsType(source, R.id.ll_engine, "field 'llEngine'", RelativeLayout.class);
    // Each clickable view follows the same four steps: find it, cast it into the field, keep it in
    // its view_ field, then attach the shared listener.
    view = Utils.findRequiredView(source, R.id.vin_del, "field 'vinDel' and method 'onClick'");
    target.vinDel = Utils.castView(view, R.id.vin_del, "field 'vinDel'", ImageView.class);
    view_vin_del = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.iv_vin, "field 'iv_vin' and method 'onClick'");
    target.iv_vin = Utils.castView(view, R.id.iv_vin, "field 'iv_vin'", ImageView.class);
    view_iv_vin = view;
    view.setOnClickListener(click);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    // reload is clickable here as well, so its taps reach the target's onClick like every other
    // bound click.
    view = Utils.findRequiredView(source, R.id.reload, "field 'reload' and method 'onClick'");
    target.reload = Utils.castView(view, R.id.reload, "field 'reload'", TextView.class);
    view_reload = view;
    view.setOnClickListener(click);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto' and method 'onClick'");
    target.rlPhoto = Utils.castView(view, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
    view_rl_photo = view;
    view.setOnClickListener(click);
    target.rlVin = Utils.findRequiredViewAsType(source, R.id.rl_vin, "field 'rlVin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view_tv_agreement = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.icon1, "field 'icon1' and method 'onClick'");
    // icon1 must be an ImageButton in this layout; a view of another type at icon1 throws.
    target.icon1 = Utils.castView(view, R.id.icon1, "field 'icon1'", ImageButton.class);
    view_icon1 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_vin, "field 'tv_vin' and method 'onClick'");
    target.tv_vin = Utils.castView(view, R.id.tv_vin, "field 'tv_vin'", TextView.class);
    view_tv_vin = view;
    view.setOnClickListener(click);
    // The VIN input field is also clickable, so tapping the field itself reaches onClick.
    view = Utils.findRequiredView(source, R.id.et_vin, "field 'etVin' and method 'onClick'");
    target.etVin = Utils.castView(view, R.id.et_vin, "field 'etVin'", EditText.class);
    view_et_vin = view;
    view.setOnClickListener(click);
    target.llKb = Utils.findRequiredViewAsType(source, R.id.ll_kb, "field 'llKb'", LinearLayout.class);
    // The keyboard is a KeyboardView from android.inputmethodservice, shown inside ll_kb with its
    // done button bound next.
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", KeyboardView.class);
    view = Utils.findRequiredView(source, R.id.tv_kb_done, "field 'tvKbDone' and method 'onClick'");
    target.tvKbDone = Utils.castView(view, R.id.tv_kb_done, "field 'tvKbDone'", TextView.class);
    view_tv_kb_done = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.ll_hide, "field 'llHide' and method 'onClick'");
    target.llHide = Utils.castView(view, R.id.ll_hide, "field 'llHide'", LinearLayout.class);
    view_ll_hide = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept because this.target is cleared before the target's fields are.
    MaintenanceQueryActivity target = this.target;
    // Calling unbind twice throws instead of failing later on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.querySubmit = null;
    target.appendText = null;
    target.tvTip = null;
    target.checkbox = null;
    target.linCheck = null;
    target.engine = null;
    target.icon2 = null;
    target.scroll = null;
    target.netHintView = null;
    target.line = null;
    target.maintain = null;
    target.maintainTv = null;
    target.tvEngineDesc = null;
    target.llEngine = null;
    target.vinDel = null;
    target.iv_vin = null;
    target.ivHead = null;
    target.reload = null;
    target.ivPhoto = null;
    target.llPhoto = null;
    target.rlPhoto = null;
    target.rlVin = null;
    target.tvAgreement = null;
    target.icon1 = null;
    target.tv_vin = null;
    target.etVin = null;
    target.llKb = null;
    target.keyboardView = null;
    target.tvKbDone = null;
    target.llHide = null;

    // Every view_ field was set by a constructor that finished, so none of these is null on the
    // first unbind.
    view_maintain.setOnClickListener(null);
    view_maintain = null;
    view_maintain_tv.setOnClickListener(null);
    view_maintain_tv = null;
    view_query_submit.setOnClickListener(null);
    view_query_submit = null;
    view_icon2.setOnClickListener(null);
    view_icon2 = null;
    view_lin_check.setOnClickListener(null);
    view_lin_check = null;
    view_tv_agreement.setOnClickListener(null);
    view_tv_agreement = null;
    view_icon1.setOnClickListener(null);
    view_icon1 = null;
    view_tv_vin.setOnClickListener(null);
    view_tv_vin = null;
    view_et_vin.setOnClickListener(null);
    view_et_vin = null;
    view_vin_del.setOnClickListener(null);
    view_vin_del = null;
    view_iv_vin.setOnClickListener(null);
    view_iv_vin = null;
    view_ll_hide.setOnClickListener(null);
    view_ll_hide = null;
    view_rl_photo.setOnClickListener(null);
    view_rl_photo = null;
    view_tv_kb_done.setOnClickListener(null);
    view_tv_kb_done = null;
    view_reload.setOnClickListener(null);
    view_reload = null;
  }
}
