/*
 * Serves as the base for screens that share a fixed frame: a status-bar spacer, a title bar whose
 * left button closes the screen, and a swappable content area below them. onCreate builds this
 * frame in code and installs it as the window content. After that, the one-argument setContentView
 * overrides replace only the content area. Subclasses supply loadData(), which runs once at the
 * end of onCreate and again from the bad-network reload button. They also supply refreshData(),
 * which runs on every onResume. Each instance is registered with ActivityStack on creation and
 * removed in both finish() and onDestroy().
 */
package com.privetor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

import com.privetor.component.LeadDialog;
import com.privetor.component.TabTitleBar;
import com.privetor.data.DataLoader;
import com.privetor.util.ActivityStack;
import com.privetor.util.DensityUtil;
import com.eltalio.util.ScreenUtils;
import com.privetor.util.ToastUtils;

public abstract class BottomActivity extends AppCompatActivity implements View.OnClickListener {
    public Context context;
    public LayoutInflater inflater;
    public TabTitleBar titleBar;

    /**
     * view for no network
     */
    public View badNetworkView;

    /**
     * content View and RelativeLayout
     */
    public View contentView = null;
    /**
     * Created in onCreate and holds the status-bar spacer, the title bar, the content and any
     * bad-network overlay. Both setContentView overrides dereference it, so they only work after
     * super.onCreate.
     */
    public RelativeLayout rootLayout = null;
    public View statusBarView;
    protected LeadDialog loadingDialog;

    /**
     * 高度为状态栏高度
     */
    @IdRes
    int statusBarViewId = 5050500;

    /**
     * One LayoutParams object shared by the content view and the bad-network overlay. Both are
     * placed below the title bar and fill the rest of the screen, so the overlay covers exactly
     * the content area.
     */
    public RelativeLayout.LayoutParams contentParams;
    /**
     * A second dialog separate from loadingDialog. Unlike loadingDialog, it is not made
     * non-cancelable here.
     */
    protected LeadDialog waitDialog;

    protected DataLoader dataLoader;

    /**
     * 获取数据
     */
    public abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On Lollipop and later the layout extends under a transparent status bar. On KitKat the
        // bar is made translucent instead. In both cases initTitleBar adds a spacer of status-bar
        // height so the title bar is not drawn under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Paired with ActivityStack.remove in finish() and onDestroy().
        ActivityStack.push(this);

        // context must be set before initTitleBar, which builds its views with it.
        context = this;
        inflater = LayoutInflater.from(this);
        dataLoader = DataLoader.getInstance(this);
        waitDialog = new LeadDialog(this);
        // rootLayout has to exist before initTitleBar adds the spacer and title bar to it.
        // contentView is created now but added later, once the title bar has its id.
        rootLayout = new RelativeLayout(this);
        contentView = new RelativeLayout(this);
        initTitleBar();
        contentView.setBackgroundColor(getResources().getColor(R.color.back));
        //将contentview放置到标题栏的下方
        contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Depends on initTitleBar having already given the title bar its id. Without that id the
        // BELOW rule would have no anchor.
        contentParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        rootLayout.addView(contentView, contentParams);

        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Calls the two-argument overload, which this class does not override, so it installs
        // rootLayout as the window content. The one-argument overrides only swap the child inside
        // rootLayout.
        setContentView(rootLayout, rootParams);
        loadingDialog = new LeadDialog(this);
        // Making the dialog non-cancelable prevents the user from dismissing it with the back
        // button. Only hideLoading() closes it.
        loadingDialog.setCancelable(false);
        // Runs inside super.onCreate, before the subclass's own onCreate body continues. Anything
        // the subclass sets up after calling super is not yet available here.
        loadData();
    }

    /**
     * 父类设置title的方法
     */
    public void setMidTitle(String title) {
        titleBar.getMidView().setText(title);
    }

    @Override
    public void setTitle(int title) {
        // Writes to the custom title bar instead of passing the resource to the framework's
        // setTitle.
        titleBar.getMidView().setText(title);
    }

    private void initTitleBar() {
        // The title bar is 48 dp tall, converted to pixels for the current screen density.
        RelativeLayout.LayoutParams paramsBar = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(context, 48.0F));
        titleBar = new TabTitleBar(context);
        titleBar.setId(R.id.mTabTitleBarID);
        statusBarView = new View(context);
        statusBarView.setId(statusBarViewId);
        statusBarView.setBackgroundDrawable(getResources().getDrawable(R.drawable.toolbar_shape));
        // Below KitKat there is no spacer, and the title bar sits at the top of rootLayout with no
        // BELOW rule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rootLayout.addView(statusBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(context)));
            paramsBar.addRule(RelativeLayout.BELOW, statusBarView.getId());
        }
        rootLayout.addView(titleBar, paramsBar);

        titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.toolbar_shape));
        titleBar.setup();
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the finish() override, so the activity also leaves ActivityStack.
                finish();
            }
        });
    }

    /**
     * ****************************************************
     * for net
     * *****************************************************
     */
    public void showBadNetwork() {
        // Each call replaces the bad-network view over the content area with a new one. Reload
        // removes it, shows the loading dialog and calls loadData() again.
        hideLoading();
        // Removes any previous overlay first, so repeated calls leave only one overlay in place.
        rootLayout.removeView(badNetworkView);
        badNetworkView = inflater.from(context).inflate(
                R.layout.bad_network, null);
        // Added after the content view, so it is drawn on top of it in the same area.
        rootLayout.addView(badNetworkView, contentParams);
        badNetworkView.findViewById(com.eltalio.activity.R.id.bad_network).setVisibility(
                View.VISIBLE);
        badNetworkView.findViewById(com.eltalio.activity.R.id.reload).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        rootLayout.removeView(badNetworkView);
                        showLoading();
                        loadData();
                    }
                });
    }

    /**
     * 有自定义内容，显示默认的View
     */
    public View getReloadView() {
        // Builds the same overlay as showBadNetwork but sets no listener. The returned reload
        // button is for the caller to wire up.
        hideLoading();
        rootLayout.removeView(badNetworkView);
        badNetworkView = inflater.from(context).inflate(
                R.layout.bad_network, null);
        rootLayout.addView(badNetworkView, contentParams);
        badNetworkView.findViewById(com.eltalio.activity.R.id.bad_network).setVisibility(
                View.VISIBLE);
        return badNetworkView.findViewById(com.eltalio.activity.R.id.reload);
    }

    @SuppressLint({"ResourceAsColor", "NewApi"})
    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout root's own layout params, so contentParams
        // decides its size and position.
        rootLayout.removeView(contentView);
        contentView = inflater.inflate(layoutResID, null);
        contentView.setBackgroundColor(getResources().getColor(R.color.back));
        rootLayout.addView(contentView, contentParams);
    }

    /**
     * 用view替换标题栏下方的内容
     */
    @Override
    public void setContentView(View view) {
        rootLayout.removeView(contentView);
        rootLayout.addView(view, contentParams);
        contentView = view;
        // Any background the passed view had is replaced with the shared back colour.
        contentView.setBackgroundColor(getResources().getColor(R.color.back));
    }

    public void showLoading() {
        // The isShowing checks make showLoading and hideLoading safe to call repeatedly.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastUtils.showToast(this, msg, Gravity.CENTER);

    }

    @Override
    protected void onDestroy() {
        // loadingDialog is assigned only near the end of onCreate, hence the null check before
        // hiding it.
        if (loadingDialog != null) {
            hideLoading();
        }
        // Removal happens here as well as in finish(), because an activity can be destroyed
        // without finish() being called.
        ActivityStack.remove(this);
        super.onDestroy();
    }

    public void showToastRes(int resId) {
        ToastUtils.showToastRes(this, resId, Gravity.CENTER);
    }

    @Override
    public void finish() {
        ActivityStack.remove(this);
        super.finish();
    }


    /**
     * 刷新数据
     */
    public abstract void refreshData();

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("activityonPause", this.getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("activityonResume", this.getClass().getName());
        // Runs on every resume, including the first one, right after onCreate has already called
        // loadData(). A new screen therefore gets both calls.
        refreshData();
    }

}
