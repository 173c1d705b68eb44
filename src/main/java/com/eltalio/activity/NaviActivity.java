/*
 * Hosts the app's bottom-tab screen: each tab is a fragment kept in the FragmentManager under its
 * own name as tag, and switchFragment hides the current one and shows or adds the target, so
 * currentFragment always names the visible tab. The first time the window gains focus, a chain of
 * prompts starts: the first-launch overlay, then the "don't keep activities" warning, then a
 * version check, then a system notice, then an update dialog, and finally a coupon popup. Each
 * step starts the next from its own callback or dialog listener, and the steps share updateInfo,
 * systemNotify and coupon. onCreate registers broadcast receivers and the EventBus subscription,
 * and onDestroy unregisters them.
 */
package com.eltalio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrevel.toc.module.support.SupportFragment;
import com.eltalio.activity.webview.AdWebviewActivity;
import com.eltalio.activity.webview.ReceiveCouponActivity;
import com.eltalio.api.ApiClient;
import com.eltalio.application.AppApplication;
import com.eltalio.component.RootBarHelper;
import com.eltalio.data.CouponBean;
import com.eltalio.data.DataLoader;
import com.eltalio.data.JsonObjectInfo;
import com.eltalio.data.SystemNotifyBean;
import com.eltalio.data.UpdataAppBean;
import com.eltalio.event.EventBusEvents.AppEvent;
import com.eltalio.fragment.BaseFragment;
import com.eltalio.fragment.CarFragment;
import com.eltalio.fragment.FragmentFlags;
import com.eltalio.fragment.HomeFragment;
import com.eltalio.fragment.MineFragment;
import com.eltalio.fragment.SellCarFragment;
import com.eltalio.helper.CacheHelper;
import com.eltalio.http.HttpRequestBuilder;
import com.eltalio.util.AnalyticsUtil;
import com.eltalio.util.AppUtil;
import com.eltalio.util.DialogBuilder;
import com.eltalio.util.DimenUtil;
import com.eltalio.util.HtmlCacheLoader;
import com.eltalio.util.HtmlPrefetcher;
import com.eltalio.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Tab clicks go to onClick because bindViews registers this activity as the listener on each
 * footer layout.
 */
public class NaviActivity extends BaseActivity {

    /**
     * Tag and name of the visible tab fragment. It stays null until the first switchFragment call,
     * and onKeyDown ignores every key while it is null.
     */
    private String currentFragment;
    private FragmentManager fragmentManager;
    /**
     * Parsed body of the last version-check response. The notice and dialog code reads it later
     * without a null check, so those steps run only after checkAppVersion has stored it.
     */
    private UpdataAppBean updateInfo;
    TextView versionText, updateTitleText, updateDescText;
    Button submitButton;
    ImageView closeButton;
    /**
     * Coupon data from the coupon-notify request. The home-tab click uses it to show a popup that
     * showCouponIfNeeded skipped.
     */
    private CouponBean coupon;
    /**
     * True while the "press again to exit" hint is active. A delayed runnable clears it after 2000
     * ms, and any real tab switch also clears it.
     */
    private boolean exitHintShown = false;
    /**
     * Time of the last back press that was not handled by a fragment. onKeyDown uses it to ignore
     * a second press that comes within 100 ms.
     */
    private long lastBackPressTime = 0;
    private RelativeLayout assessLayout, mineLayout;
    private LinearLayout carLayout, homeLayout, sellLayout;
    private ImageView homeIcon, carIcon, sellIcon, mineIcon;
    private TextView assessText, carText, sellText, mineText, homeText;
    private RootBarHelper rootBarHelper;
    private ImageView messageIndicator;
    /**
     * Starts false so that the broadcast received right after registration is not treated as a
     * recovery. It is set to true there and never set back to false.
     */
    private boolean networkReconnecting = false;
    /**
     * Set once a coupon popup has been shown, or once the server says no coupon should show.
     * Either way, the home-tab click will not open the popup again.
     */
    private boolean couponShown = false;
    private boolean pendingFlag = false;
    // 第一次展示防遮罩的遮罩的view
    View shelterView;
    WindowManager windowManager;
    /**
     * Main-thread handler that is also passed to the HTML prefetch code. Only what == 2 does
     * anything: it exits the app. checkSignature sends that message. Messages that arrive after
     * the activity starts finishing are dropped.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 2:
                    AppUtil.exitApp();
                    break;
                default:
                    break;
            }
        }
    };
    private ImageView supportIcon;
    private TextView supportText;

    public NaviActivity() {
        Log.i("NaviActivity", "create NaviActivity");
    }

    /**
     * 恢复当前的fragment
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate has set fragmentManager and switched to the intent's tab.
        // Switching to the saved name here hides that tab and shows the tab the FragmentManager
        // restored under the saved tag.
        String currentFragment = savedInstanceState.getString("currentFragment");
        switchFragment(currentFragment);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 保存当前的fragment名称
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the tab name is written to the bundle, and onRestoreInstanceState reads it back
        // under the same key.
        outState.putString("currentFragment", currentFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before handleAdIntent and bindViews run, because bindViews
        // looks up the footer views in it.
        setContentView(R.layout.main_framework);
        windowManager = getWindowManager();
        handleAdIntent();
        // Views are bound before initFragmentsFromIntent, because switchFragment calls
        // updateFooterColors, which uses these fields right away.
        bindViews();
        // 阻止被二次打包
        checkSignature();
        // This also assigns fragmentManager. Every later switchFragment or getFragment call
        // depends on that, including the one in onRestoreInstanceState.
        initFragmentsFromIntent();
        loadHtmlCache();
        // LocalBroadcastManager用于在该应用程序内部的不同组件之间发送广播。 本地广播不能跨进程发送。 相比较
        // 于使用Context.sendBroadcast(Intent) 发送全局广播（系统广播），效率更高，也更安全。
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(getApplicationContext());
        // Both local actions go to the same messageReceiver. The receiver decides what to do from
        // the BORADCAST_EXTRA_TYPE extra, not from the action.
        IntentFilter filter = new IntentFilter(
                "com.privetor.BORADCAST_NEW_MSG");
        localBroadcastManager.registerReceiver(messageReceiver,
                filter);
        filter = new IntentFilter(
                "com.privetor.BORADCAST_READ_MSG");
        localBroadcastManager.registerReceiver(messageReceiver,
                filter);
        // 网络接收器 BroadcastReceiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered on the activity context, and onDestroy unregisters it the same way.
        registerReceiver(connectivityReceiver, intentFilter);
        // 监听下载完成事件
        IntentFilter downloadCompleteFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The download id is matched against downloadId, which starts at 0. The extra falls back
        // to -1, so a broadcast without an id never matches.
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadId == completeDownloadId) {
                    showToast("下载完成");
                    installApk();
                }
            }
        };

        registerReceiver(downloadReceiver, downloadCompleteFilter);

        // The guard prevents EventBus from throwing on a second registration of this subscriber.
        // Since the subscription is sticky, the last posted red-point event is delivered right
        // away.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        rootBarHelper = new RootBarHelper(getWindow().getDecorView());

        // The bottom bar is hidden when the helper reports it is opened. When it reports closed,
        // the bar is shown again after a 50 ms delay on the main thread.
        rootBarHelper.setListener(new RootBarHelper.Listener() {
            @Override
            public void onOpened(final int size) {
                findViewById(R.id.rootBar).setVisibility(View.GONE);
            }

            @Override
            public void onClosed() {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.rootBar).setVisibility(View.VISIBLE);
                    }
                }, 50);
            }
        });
    }

    // 是否已处理过首次获得窗口焦点
    private boolean focusHandled = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // focusHandled makes the first-launch flow run only once per activity instance. Running it
        // on the first focus gain means the activity window is already showing when the overlay is
        // added.
        if (hasFocus && !focusHandled) {
            showFirstLaunchShelter();
            focusHandled = true;
        }
    }

    /**
     * 首次进入应用时显示遮罩引导
     */
    public void showFirstLaunchShelter() {

        // The stored flag defaults to "true", so a fresh install gets the overlay. Later launches
        // go straight to the settings check and the rest of the prompt chain.
        String isFirstUserStatus = dataLoader.load(this, "FirstIntoAPP", "true");
        if (!isFirstUserStatus.equals("true")) {
            showDevelopmentSettingsDialog();
        } else {
            // The flag is saved before the overlay is built, so the overlay does not come back
            // even if the user leaves before dismissing it.
            dataLoader.save(this, "FirstIntoAPP", "false");
            shelterView = LayoutInflater.from(this).inflate(R.layout.home_fragment_shelter, null);
            shelterView.setVisibility(View.VISIBLE);
            ((ImageView) shelterView.findViewById(R.id.img_know)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDevelopmentSettingsDialog();
                    // Dismissing continues the prompt chain first and then removes the overlay
                    // window. Clearing the field afterwards drops the view reference.
                    windowManager.removeViewImmediate(shelterView);
                    shelterView = null;
                }
            });
            // Back is handled on the overlay view itself, because it sits in its own window above
            // the activity. Back removes it the same way a tap on the button does.
            shelterView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        showDevelopmentSettingsDialog();
                        windowManager.removeViewImmediate(shelterView);
                        shelterView = null;
                        return true;
                    }
                    return false;
                }
            });
            // Focusable in touch mode lets the overlay view take key focus, which is what lets the
            // back-key listener above receive events.
            shelterView.setFocusableInTouchMode(true);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            View shadeTopView = shelterView.findViewById(R.id.shade_top);
            int screenWidth = DimenUtil.getDisplayMetrics(this).widthPixels;
            // The top shade keeps a fixed aspect ratio against the screen width. Integer math runs
            // first: width 1080 gives 1080*692 = 747360, then 747360 / 750 = 996. Adding 0.5 and
            // casting still gives 996.
            int height = (int) (screenWidth * 692 / 750 + 0.5);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, height);
            shadeTopView.setLayoutParams(layoutParams);

            // A full-screen, translucent, layout-in-screen window, so the overlay covers the whole
            // display, status area included, on top of the activity.
            final WindowManager.LayoutParams param =
                    new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                            PixelFormat.TRANSLUCENT);

            // The overlay is added straight to the WindowManager instead of the view tree. That is
            // why it has to be removed with removeViewImmediate.
            windowManager.addView(shelterView, param);
        }
    }

    /**
     * 显示打开开发者选项的功能
     */
    final void showDevelopmentSettingsDialog() {
        // When the "don't keep activities" check is true, only the warning dialog shows and
        // checkAppVersion is not called. In that case the later version, notice and coupon steps
        // do not run on this launch.
        if (StringUtil.isAlwaysFinishActivitiesOn(this)) {
            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitle("提示")
                    .setMessage("由于您已开启“不保留活动”，导致很多功能无法正常使用。我们建议您在“开发者选项”中关闭“不保留活动”功能。")
                    .setConfirmText("去设置").setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings",
                                "com.android.settings.DevelopmentSettings");
                        // The extra names the setting to highlight on the developer settings page.
                        // If the explicit settings activity can't be started, the toast tells the
                        // user to find the setting by hand.
                        intent.putExtra(":settings:fragment_args_key", "immediately_destroy_activities");
                        startActivity(intent);
                    } catch (Exception e) {
                        showToast("请手动打开开发者选项，关闭不保留活动");
                    }
                }
            }).build().show();
        } else {
            checkAppVersion();
        }
    }

    /*   *****************************************应用更新功能********************************************/
    private NetworkInfo activeNetworkInfo;
    private SystemNotifyBean systemNotify;
    private File apkFile;
    /**
     * Id of the download enqueued last. It starts at 0 and is compared with the id in each
     * completion broadcast.
     */
    private long downloadId = 0;
    private BroadcastReceiver downloadReceiver;

    /**
     * Downloads the update through the system DownloadManager when it is enabled. The completion
     * receiver set up in onCreate then starts the install. If the manager is disabled, the user is
     * offered the URL in a browser instead.
     */
    private void downloadUpdate(final String url) {

        if (isDownloadManagerEnabled()) {

            DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            String[] strings = url.split("/");
            // The local file name is the URL's last path segment. For example, ".../pkg/app-2.apk"
            // is saved as "app-2.apk" in the app's download directory.
            apkFile = new File(AppUtil.getDownloadDir().getAbsolutePath(), strings[strings.length - 1]);
            // If a file with that name is already there, it is installed at once and nothing is
            // downloaded. The check is by name only.
            if (apkFile.exists()) {
                installApk();
                return;
            }
            request.setTitle("示例应用更新");
            request.setDestinationUri(Uri.fromFile(apkFile));
            // Storing the id lets the completion receiver tell this download apart from others the
            // system reports.
            downloadId = downloadManager.enqueue(request);
        } else {

            // Shown when isDownloadManagerEnabled reports the downloads provider as disabled, or
            // when reading its state threw an exception.
            new DialogBuilder(this).setTitle("下载器已禁用")
                    .setMessage("您的下载管理器已禁用，请使用浏览器下载更新")
                    .setConfirmText("浏览器下载").setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }).build().show();
        }
    }

    /**
     * Opens the package installer for apkFile. It relies on downloadUpdate having set apkFile
     * first. NEW_TASK is set so the installer starts in its own task.
     */
    private void installApk() {
        Intent install = new Intent();
        install.setAction(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }

    /**
     * Handles connectivity broadcasts. Once the first broadcast after registration has been
     * marked, every later broadcast with an available network runs the recovery steps.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // 获取网络的基本信息
                activeNetworkInfo = manager.getActiveNetworkInfo();
                // 注册后收到的首次广播或断网时只做标记，之后网络可用才算作重连
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && networkReconnecting) {
                    // Recovery step one posts an event for the home fragment. It then refreshes
                    // the cache helper, refreshes the user's data only when logged in, and
                    // requests the online parameters again if they were never loaded.
                    AppEvent event = AppEvent.NEWWORK_RECOVER_4HOMEFRAGMENT;
                    EventBus.getDefault().post(event);
                    CacheHelper.refresh(NaviActivity.this);
                    if (isLoggedIn())
                        ((AppApplication) getApplication()).refreshUserData();
                    if (DataLoader.getHomeOnlineInfo() == null) {
                        MainActivity.requestOnlineParams(NaviActivity.this);
                    }
                } else {
                    // Reached for the first broadcast after registration and for every broadcast
                    // without an available network. Both only arm the flag.
                    networkReconnecting = true;
                }
            }
        }
    };

    // 注册消息接收器
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        // When logged out, the unread indicator is always hidden, whatever the type. When logged
        // in, a new-message type shows it, a read type hides it, and any other extra value leaves
        // it unchanged.
        public void onReceive(Context context, Intent intent) {
            if (!isLoggedIn()) {
                messageIndicator.setVisibility(View.GONE);
            } else {
                String type = intent
                        .getStringExtra("BORADCAST_EXTRA_TYPE");
                if ("com.privetor.BORADCAST_NEW_MSG".equals(type)) {
                    // 新消息
                    messageIndicator.setVisibility(View.VISIBLE);
                } else if ("com.privetor.BORADCAST_READ_MSG".equals(type)) {
                    // 消息已读
                    messageIndicator.setVisibility(View.GONE);
                }
            }

        }
    };

    /** 不需要的时候注销并停止监听 */
    @Override
    protected void onDestroy() {
        // This undoes each registration made in onCreate: the local message receiver, both
        // activity-level receivers and the EventBus subscription.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this.getApplicationContext())
                .unregisterReceiver(messageReceiver);
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(downloadReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 加载html缓存
     */
    private void loadHtmlCache() {
        // A missing folder, an unlistable folder (listFiles returns null) and an empty folder are
        // all treated as a first run and trigger a full prefetch. Otherwise the existing cache is
        // loaded through HtmlPrefetchTask.
        File dir = AppUtil.getHtmlCacheDir();
        if (!dir.exists() || dir.listFiles() == null
                || dir.listFiles().length == 0) {
            // 缓存文件夹不存在，第一次使用
            HtmlPrefetcher.prefetch(this, messageHandler);
        } else {
            HtmlCacheLoader.execute(new HtmlPrefetchTask());
        }
    }

    /**
     * 阻止被二次打包
     */
    private void checkSignature() {
        // Compares the hash of the first signing certificate with a fixed value. On a mismatch it
        // shows an alert and schedules the exit.
        PackageInfo packageInfo = StringUtil.getPackageInfo(this);
        if (packageInfo.signatures[0].hashCode() != -1266651365) {
            // The alert is shown from a new thread that gets its own Looper, so it can run its own
            // message loop while the main thread goes on.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    showAlert("应用被非法修改，即将退出！请从正规渠道下载本应用。");
                    Looper.loop();
                }
            }).start();
            // messageHandler turns message 2 into AppUtil.exitApp, so the app closes 5 seconds
            // after the alert, unless the activity is already finishing.
            messageHandler.sendEmptyMessageDelayed(2, 5000);
        }
    }


    /**
     * 绑定底部导航栏
     */
    private void bindViews() {
        assessText = (TextView) findViewById(R.id.footer_assess_text);
        carIcon = (ImageView) findViewById(R.id.car);
        carText = (TextView) findViewById(R.id.tv_car);
        homeIcon = (ImageView) findViewById(R.id.home);
        messageIndicator = (ImageView) findViewById(R.id.iv_indicator);
        homeText = (TextView) findViewById(R.id.tv_home);
        sellIcon = (ImageView) findViewById(R.id.footer_sell_icon);
        sellText = (TextView) findViewById(R.id.footer_sell_text);
        mineIcon = (ImageView) findViewById(R.id.footer_mine_icon);
        mineText = (TextView) findViewById(R.id.footer_mine_text);
        assessLayout = (RelativeLayout) findViewById(R.id.foot_assess);
        carLayout = (LinearLayout) findViewById(R.id.ll_car);
        homeLayout = (LinearLayout) findViewById(R.id.ll_home);
        // Each footer layout uses the activity's onClick, which tells them apart by view id.
        assessLayout.setOnClickListener(this);
        carLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        sellLayout = (LinearLayout) findViewById(R.id.foot_sell);
        sellLayout.setOnClickListener(this);
        mineLayout = (RelativeLayout) findViewById(R.id.foot_mine);
        mineLayout.setOnClickListener(this);

        supportIcon = (ImageView) findViewById(R.id.iv_foot_support);
        supportText = (TextView) findViewById(R.id.tv_foot_support);
        findViewById(R.id.rl_foot_support).setOnClickListener(this);
    }

    /**
     * Returns the fragment already registered under the name, or else a new, unattached instance
     * for a known tab name. Unknown names give null. Only new instances get their name set;
     * fetched ones keep the name they were created with.
     */
    public BaseFragment getFragment(String fragmentName) {
        BaseFragment fragment;
        // Lookup by tag works because switchFragment adds every fragment with its name as the tag.
        Fragment fr = fragmentManager.findFragmentByTag(fragmentName);
        if (fr != null) {
            fragment = (BaseFragment) fr;
        } else {
            switch (fragmentName) {
                case "QuickAssessFragment":
                    fragment = new FragmentFlags();
                    break;
                case "CarFragment":
                    fragment = new CarFragment();
                    break;
                case "HomeFragment":
                    fragment = new HomeFragment();
                    break;
                case "MineFragment":
                    fragment = new MineFragment();
                    break;
                case "SellCarFragment":
                    fragment = new SellCarFragment();
                    break;
                case "SupportFragment":
                    fragment = new SupportFragment();
                    break;
                default:
                    fragment = null;
                    break;
            }
            if (fragment != null) {
                fragment.setFragmentName(fragmentName);
            }
        }
        return fragment;
    }

    /**
     * 初始化fragment
     */
    private void initFragmentsFromIntent() {
        // The no-network dialog does not block the code below, so the initial tab is still
        // selected behind it.
        if (!StringUtil.isNetworkAvailable(this)) {
            showNetworkDialog();
        }
        Intent intent = getIntent();
        // This is the first place fragmentManager is assigned, and it has to happen before the
        // switchFragment calls below.
        fragmentManager = getSupportFragmentManager();
        String fragmentName = intent.getStringExtra("fragment");
        // An intent with no "fragment" extra opens the home tab. An unknown name is redirected to
        // CarFragment by switchFragment.
        if (fragmentName != null) {
            switchFragment(fragmentName);
        } else {
            switchFragment("HomeFragment");
        }
    }

    /**
     * 网络连接不可用
     */
    private void showNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("没有可用的网络").setMessage("网络连接不可用，请开启网络。");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    Intent intent = null;
                    // Above SDK 10, the public Wi-Fi settings action is used; on older versions
                    // the explicit wireless settings component is used.
                    if (Build.VERSION.SDK_INT > 10) {
                        intent = new Intent(
                                android.provider.Settings.ACTION_WIFI_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName(
                                "com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    PackageManager pm = getPackageManager();
                    List<ResolveInfo> lst = pm.queryIntentActivities(intent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    // The intent is started only if some activity can resolve it, so startActivity
                    // is not called for a missing settings screen.
                    boolean haveNetwork = lst.size() > 0;
                    if (haveNetwork) {
                        startActivity(intent);
                    } else {
                        showToast("请到系统设置中开启网络");
                    }
                } catch (Exception e) {
                    Log.e("MainActivity", "open network settings failed, please check...", e);
                }
                // The activity finishes after the button is pressed whether settings opened, the
                // toast showed or an exception was logged.
                finish();
            }
        }).show();
    }

    /**
     * Synchronized so that two calls can't build overlapping transactions. Switching to the
     * visible tab does nothing, which is why onResume can call it with currentFragment every time.
     */
    public synchronized void switchFragment(String fragmentName) {
        // A name the hub has no tab for (other than an activity's) shows the default tab too.
        if (fragmentName == null || fragmentName.isEmpty()
                || !fragmentName.endsWith("Activity") && getFragment(fragmentName) == null) {
            // For example, null, "" or "FooFragment" all end up as "CarFragment". For a known tab
            // that isn't added yet, the getFragment check builds an instance that is then thrown
            // away.
            fragmentName = "CarFragment";
        }
        if (currentFragment == null || !currentFragment.equals(fragmentName)) {
            // A name ending in "Activity" adds no fragment; it closes this screen, which brings
            // back whatever is below it in the back stack.
            if (fragmentName.endsWith("Activity")) {
                finish();
                return;
            }
            // A real tab switch clears the exit hint, so the next back press shows the hint again
            // instead of exiting.
            exitHintShown = false;
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentName);
            Fragment current = fragmentManager.findFragmentByTag(currentFragment);
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            try {
                transaction.setCustomAnimations(R.anim.abc_fade_in,
                        R.anim.abc_fade_out);
                // current is null on the first switch, when currentFragment is still null, so
                // nothing is hidden then.
                if (current != null) {
                    transaction.hide(current);
                }
                // A tab that is already added is shown again and told through onShown. A tab that
                // isn't there yet is created and added under its name as tag, so later lookups
                // find it.
                if (fragment != null) {
                    transaction.show(fragment);
                    ((BaseFragment) fragment).onShown();
                } else {
                    fragment = getFragment(fragmentName);
                    transaction.add(R.id.main_layout, fragment, fragmentName);
                }
                updateFooterColors(fragmentName);
                currentFragment = fragmentName;
            } finally {
                // commitAllowingStateLoss runs in finally, so the transaction is committed even if
                // a step above throws. It also keeps commits made after state saving, such as from
                // onRestoreInstanceState, from throwing.
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 更新底部导航栏文字和图标的颜色
     *
     * @param fragmentName
     */
    private void updateFooterColors(String fragmentName) {
        // Every tab is reset to the default colour and icon first, then only the selected one is
        // highlighted. An unknown name leaves all tabs in their default look. The assess tab
        // changes only its text colour.
        assessText.setTextColor(getResources().getColor(R.color.foot_color));
        carIcon.setImageResource(R.drawable.tab_buy_car_default);
        carText.setTextColor(getResources().getColor(R.color.foot_color));
        homeIcon.setImageResource(R.drawable.tab_home_default);
        homeText.setTextColor(getResources().getColor(R.color.foot_color));
        sellIcon.setImageResource(R.drawable.tab_sell_car_default);
        sellText.setTextColor(getResources().getColor(R.color.foot_color));
        mineIcon.setImageResource(R.drawable.tab_my_default);
        mineText.setTextColor(getResources().getColor(R.color.foot_color));
        supportIcon.setImageResource(R.drawable.ic_tab_support_normal);
        supportText.setTextColor(ContextCompat.getColor(this,R.color.foot_color));
        switch (fragmentName) {
            case "QuickAssessFragment":
                assessText.setTextColor(getResources().getColor(R.color.orange));
                break;
            case "CarFragment":
                carIcon.setImageResource(R.drawable.tab_buy_car);
                carText.setTextColor(getResources().getColor(R.color.orange));
                break;
            case "HomeFragment":
                homeIcon.setImageResource(R.drawable.tab_home);
                homeText.setTextColor(getResources().getColor(R.color.orange));
                break;
            case "MineFragment":
                mineIcon.setImageResource(R.drawable.tab_my);
                mineText.setTextColor(getResources().getColor(R.color.orange));
                break;
            case "SellCarFragment":
                sellIcon.setImageResource(R.drawable.tab_sell_car);
                sellText.setTextColor(getResources().getColor(R.color.orange));
                break;
            case "SupportFragment":
                supportIcon.setImageResource(R.drawable.ic_tab_support_selected);
                supportText.setTextColor(ContextCompat.getColor(this,R.color.orange));
                break;
        }
    }

    /**
     * 底部导航栏监听事件
     *
     * @param view
     */
    @Override
    public void onClick(final View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.foot_assess:
                // Tab clicks are ignored while the coupon popup that showCouponIfNeeded opened is
                // showing. The home tab is the only tab without this guard.
                if (!couponPopupShowing) {
                    MobclickAgent.onEvent(this, "footer_assess");
                    AnalyticsUtil.getInstance().trackAssessEntry("底部导航估值按钮");
                    switchFragment("QuickAssessFragment");
                }
                break;

            case R.id.ll_car:
                if (couponPopupShowing) {
                    return;
                }
                MobclickAgent.onEvent(this, "footer_car");
                // The stored "lastFra" value, which defaults to "carFragment", decides which
                // analytics entry is logged. Any other value logs nothing before switching.
                String lastFra = dataLoader.load(this, "lastFra",
                        "carFragment");
                if (lastFra.equals("topicFragment")) {
                    AnalyticsUtil.getInstance().trackTopicListEntry("底部淘车tab");
                } else if (lastFra.equals("carFragment")) {
                    AnalyticsUtil.getInstance().trackCarListEntry("底部淘车tab");
                }
                switchFragment("CarFragment");

                break;
            case R.id.ll_home:
                MobclickAgent.onEvent(this, "footer_home");
                switchFragment("HomeFragment");
                // This shows a coupon that showCouponIfNeeded skipped because another tab was
                // visible. Once couponShown is set, it never shows again.
                if (!couponShown) {
                    if (coupon != null)
                        showCouponDialog(coupon.getUrl());
                }
                break;
            case R.id.rl_foot_support:
                if (couponPopupShowing) {
                    return;
                }
                AnalyticsUtil.trackEvent("进入汽车服务页面", "来源", "服务tab");
                MobclickAgent.onEvent(getApplicationContext(), "click_service_tab");
                switchFragment("SupportFragment");
                break;

            case R.id.foot_sell:
                if (couponPopupShowing) {
                    return;
                }
                // Stores "tab" under "goSell" before switching to the sell tab.
                dataLoader.save(this, "goSell", "tab");
                AnalyticsUtil.getInstance().trackSellCarEntry("底部卖车tab");
                MobclickAgent.onEvent(this, "footer_sell_car");
                switchFragment("SellCarFragment");
                break;
            case R.id.foot_mine:
                if (couponPopupShowing) {
                    return;
                }
                AnalyticsUtil.getInstance().trackMineEntry("个人中心tab");
                MobclickAgent.onEvent(this, "footer_mine");
                switchFragment("MineFragment");
                break;
            default:
                break;
        }
    }

    /**
     * 监听物理按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Until a tab has been selected, every key event is consumed.
        if (currentFragment == null) {
            return true;
        }
        long now = System.currentTimeMillis();
        // The gap is measured before lastBackPressTime is updated below, so it is the time since
        // the previous unhandled back press.
        long deltaTime = now - lastBackPressTime;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseFragment fragment = getFragment(currentFragment);
            // The visible fragment gets the back press first. Returning true leaves the tab and
            // the exit logic untouched.
            if (fragment.onBackPressed()) {
                return true;
            }
            // Back on another tab goes to the home tab. That switch clears exitHintShown, so the
            // hint shows and the app does not exit on this press.
            switchFragment("HomeFragment");
            lastBackPressTime = System.currentTimeMillis();
            if (!exitHintShown) {
                exitHintShown = true;
                showToast("再按一次退出应用");
                Handler handler = new Handler();
                // The hint window lasts 2000 ms. After that the flag is cleared and the next back
                // press shows the hint again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitHintShown = false;
                    }
                }, 2000);
                return true;
            } else if (deltaTime > 100) {
                dataLoader.closeDB();
                AppUtil.exitApp();
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 友盟分析
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After onCreate this is a no-op, because currentFragment already names the visible tab.
        // It only redraws the footer if the visible tab changed.
        switchFragment(currentFragment);
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    /**
     * Sticky and delivered on the main thread, so the red-point state posted before this activity
     * registered still reaches it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMeesagePointShowEvent(AppEvent event) {
        if (event != null
                && event == AppEvent.STICKY_MESSAGE_RED_POINT) {
            try {
                if (!isLoggedIn()) {
                    messageIndicator.setVisibility(View.GONE);
                    return;
                }

                // The event value is cast to Boolean. If the cast fails or the value is null, the
                // exception is caught below and the indicator stays as it was.
                if ((Boolean) event.getValue()) {
                    messageIndicator.setVisibility(View.VISIBLE);
                } else {
                    messageIndicator.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
        // Lets other screens jump to the assess tab by posting this event.
        if (event != null && event == AppEvent.JUMP_TO_ASSESS) {
            switchFragment("QuickAssessFragment");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent instead of the one that started
        // the activity.
        setIntent(intent);
        String fra = intent.getStringExtra("showFragment");
        if (!TextUtils.isEmpty(fra)) {
            switch (fra) {
                case "carFragment":
                    // The flag is set before the switch so the car fragment can refresh when it is
                    // shown. Any other "showFragment" value is ignored.
                    CarFragment.needRefresh = true;
                    switchFragment("CarFragment");
                    break;
            }
        }
    }

    /**
     * 跳转到指定界面
     */
    private void handleAdIntent() {
        // Runs in onCreate before the tabs are set up, so the ad target is started on top of this
        // screen. Without the "newADSwitchUri" extra it does nothing.
        if (getIntent().getStringExtra("newADSwitchUri") != null) {
            String newADSwitchUri = getIntent().getStringExtra("newADSwitchUri");
            String flag = null;
            if (getIntent().getStringExtra("flag") != null) {
                flag = getIntent().getStringExtra("flag");
            }
            try {
                Intent intent;
                // The flag "uri" opens the value as a VIEW intent. Any other flag, or none, loads
                // it in AdWebviewActivity. If the start fails, for example because no app handles
                // the URI, the error is swallowed.
                if ("uri".equals(flag)) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(newADSwitchUri));
                } else {
                    intent = new Intent(this, AdWebviewActivity.class);
                    intent.putExtra("url", newADSwitchUri);
                }
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 检查应用的版本更新
     */
    private void checkAppVersion() {

        // The request sends the app type and this build's version name. The response decides which
        // update path follows.
        HashMap<String, String> params = new HashMap<>();
        params.put("app_type", "android_vest");
        params.put("version", StringUtil.getVersionName(this));

        ApiClient.request(false, ApiClient.DEFAULT_SERVER, DataLoader.getOpenURL() + "api/app/version",
                params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.getMessage();
            }

            @Override
            public void onNext(Object o) {
                handleVersionResponse((JsonObject) o);
            }

            public void handleVersionResponse(JsonObject response) {
                // Only code 2000 continues. On any other code, or a failed request, the whole
                // prompt chain stops here.
                int status = response.getAsJsonPrimitive("code").getAsInt();
                if (status == 2000) {
                    String appVersion = response.getAsJsonObject("data").toString();
                    Gson gson = new Gson();
                    Type type = new TypeToken<UpdataAppBean>() {
                    }.getType();
                    updateInfo = gson.fromJson(appVersion, type);
                    if (updateInfo != null) {
                        // Status "1" is an optional update and status "0" means no update; both go
                        // on to the notice check. Status "2" opens the update dialog that can't be
                        // dismissed. Any other status ends the chain.
                        if (updateInfo.getUpdate_status().equalsIgnoreCase("1")) {
                            checkSystemNotice();
                        } else if (updateInfo.getUpdate_status().equalsIgnoreCase("2")) {
                            showUpdateDialog(false);
                        } else if (updateInfo.getUpdate_status().equalsIgnoreCase("0")) {
                            checkSystemNotice();
                        }
                    }
                }
            }
        });
    }

    /**
     * 检查应用内部的公告
     */
    private void checkSystemNotice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_type", "android_vest");

        ApiClient.request(false, ApiClient.DEFAULT_SERVER, DataLoader.getOpenURL() + "api/app/sys_notice", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.getMessage();
            }

            @Override
            public void onNext(Object o) {
                handleNoticeResponse((JsonObject) o);
            }

            public void handleNoticeResponse(JsonObject response) {
                // As with the version check, only code 2000 continues. This step is reached only
                // when the update status is "1" or "0".
                int status = response.getAsJsonPrimitive("code").getAsInt();
                if (status == 2000) {
                    String noticeJson = response.getAsJsonObject("data").toString();
                    Gson gson = new Gson();
                    Type type = new TypeToken<SystemNotifyBean>() {
                    }.getType();
                    systemNotify = gson.fromJson(noticeJson, type);
                    // Without a notice, a pending optional update ("1") gets its dialog and
                    // anything else goes on to the coupon check. The same rule applies when
                    // show_notice is false below.
                    if (systemNotify == null) {
                        if (updateInfo.getUpdate_status().equalsIgnoreCase("1")) {
                            showUpdateDialog(true);
                        } else {
                            checkCouponNotify();
                        }
                        return;
                    }

                    // The boolean passed to showSystemNotifyDialog means "an optional update is
                    // pending". The notice dialog's dismiss listener uses it to go on to the
                    // update dialog or the coupon check.
                    if (systemNotify.isShow_notice()) {
                        String isNotice = systemNotify.getNotify_rate();
                        // Rate "0" shows the notice on every launch. Any other rate shows it only
                        // when its key differs from the one stored under "key", which starts as
                        // "false", and the new key is saved after showing.
                        if (isNotice.equals("0")) {
                            if (updateInfo.getUpdate_status().equalsIgnoreCase("1")) {
                                showSystemNotifyDialog(true);
                            } else if (updateInfo.getUpdate_status().equalsIgnoreCase("0")) {
                                showSystemNotifyDialog(false);
                            }
                        } else {
                            if (updateInfo.getUpdate_status().equalsIgnoreCase("1")) {
                                String localKey = dataLoader.load(getApplicationContext(), "key", "false");
                                // If the notice was already seen and an optional update is
                                // pending, only the update dialog is shown.
                                if (localKey.equals(systemNotify.getKey())) {
                                    showUpdateDialog(true);
                                } else {
                                    showSystemNotifyDialog(true);
                                    dataLoader.save(getApplicationContext(), "key", systemNotify.getKey());
                                }
                            } else if (updateInfo.getUpdate_status().equalsIgnoreCase("0")) {
                                // With no update pending and a notice that was already seen,
                                // nothing more is shown, and the coupon check is not run on this
                                // path.
                                String localKey = dataLoader.load(getApplicationContext(), "key", "false");
                                if (!localKey.equals(systemNotify.getKey())) {
                                    showSystemNotifyDialog(false);
                                    dataLoader.save(getApplicationContext(), "key", systemNotify.getKey());
                                }
                            }
                        }
                    } else {
                        if (updateInfo.getUpdate_status().equalsIgnoreCase("1")) {
                            showUpdateDialog(true);
                        } else {
                            checkCouponNotify();
                        }
                    }
                }
            }
        });
    }

    /**
     * 展现应用版本更新的类型
     */
    public void showUpdateDialog(final boolean isCanclable) {

        // The dialog fields are bound again on every call, so they always point to the views of
        // the latest dialog.
        final Dialog dialog = new Dialog(this, R.style.DialogLight);
        dialog.setContentView(R.layout.dialog_update);
        versionText = (TextView) dialog.findViewById(R.id.tv_version);
        updateTitleText = (TextView) dialog
                .findViewById(R.id.tv_update_title);
        updateDescText = (TextView) dialog.findViewById(R.id.tv_update_desc);
        submitButton = (Button) dialog.findViewById(R.id.submit);
        closeButton = (ImageView) dialog.findViewById(R.id.iv_close);
        if (StringUtil.isNotEmpty(updateInfo.getVersion())) {
            versionText.setText(updateInfo.getVersion());
        }

        if (StringUtil.isNotEmpty(updateInfo.getTitle())) {
            updateTitleText.setText(updateInfo.getTitle());
        }
        if (StringUtil.isNotEmpty(updateInfo.getDesc())) {
            updateDescText.setText(updateInfo.getDesc()
            );
        }
        // When cancelable, the dialog can be closed with back or an outside touch. Otherwise it
        // blocks until the user updates or exits. Only the close button goes on to the coupon
        // check; back or an outside touch does not.
        if (isCanclable) {
            submitButton.setText(getResources().getString(
                    R.string.soft_update_now));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        } else {
            submitButton.setText(getResources().getString(
                    R.string.soft_update_nocancle));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.show();

        // The update button starts downloadUpdate when a URL is present, then dismisses the
        // dialog. Even a forced update dialog closes this way.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (StringUtil.isNotEmpty(updateInfo.getUpdate_url())) {
                    downloadUpdate(updateInfo.getUpdate_url());
                }
                dialog.dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button on a forced update closes the database and exits the app. On an
                // optional update it dismisses the dialog and moves on to the coupon step.
                if (isCanclable) {
                    dialog.dismiss();
                    checkCouponNotify();
                } else {
                    dataLoader.closeDB();
                    AppUtil.exitApp();
                }
            }
        });
    }

    /**
     * Returns without showing anything unless the home tab is current and its fragment is not
     * hidden. In that case the prompt chain stops here for this launch.
     */
    public void showSystemNotifyDialog(final boolean isCancelable) {
        // 只在首页可见时展示公告
        if (!currentFragment.equals("HomeFragment")
                || fragmentManager.findFragmentByTag(currentFragment).isHidden()) {
            return;
        }

        final Dialog dialog = new Dialog(this, R.style.DialogLight);
        dialog.setContentView(R.layout.dialog_system_notify);
        TextView titleText = (TextView) dialog.findViewById(R.id.tv_title);
        TextView contentText = (TextView) dialog.findViewById(R.id.tv_content);
        TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
        if (StringUtil.isNotEmpty(systemNotify.getTitle()))
            titleText.setText(systemNotify.getTitle());
        if (StringUtil.isNotEmpty(systemNotify.getContent()))
            contentText.setText(systemNotify.getContent());
        dialog.setCanceledOnTouchOutside(false);
        // Back can dismiss the notice, but an outside touch can't. Either way, the dismiss
        // listener below continues the chain.
        dialog.setCancelable(true);
        dialog.getWindow().setWindowAnimations(R.style.systemDialogWindowAnim);
        dialog.show();
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Every dismissal, whether by the button or by back, leads to either the update dialog or
        // the coupon check.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isCancelable) {
                    showUpdateDialog(true);
                } else {
                    checkCouponNotify();
                }
            }
        });
    }

    /**
     * Returns false if the downloads provider is disabled in any of the three disabled states, or
     * if reading its state throws. The default and enabled states return true.
     */
    private boolean isDownloadManagerEnabled() {
        try {
            PackageManager pm = getPackageManager();
            int state = pm.getApplicationEnabledSetting("com.android.providers.downloads");
            switch (state) {
                case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
                case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
                case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
                    return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * True only while a popup opened through showCouponIfNeeded is showing. onClick checks it to
     * block the other tabs.
     */
    private boolean couponPopupShowing = false;

    /**
     * The popup can only be closed with its close or receive button, because back and outside
     * touches are disabled. The dismiss listener clears couponPopupShowing when it closes.
     */
    private void showCouponDialog(final String url) {
        couponShown = true;
        final Dialog couponDialog = new Dialog(this, R.style.DialogLight);
        couponDialog.setContentView(R.layout.coupon_notify_shelter);
        couponDialog.setCanceledOnTouchOutside(false);
        couponDialog.setCancelable(false);

        ImageView closeButton = (ImageView) couponDialog.findViewById(R.id.iv_close);
        ImageView mReceiveButton = (ImageView) couponDialog.findViewById(R.id.iv_receive);
        if (Build.VERSION.SDK_INT >= 14) {
            couponDialog.getWindow().setDimAmount(0.6f);
        }

        Window dialogWindow = couponDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Moves the window 50 pixels from its default vertical position.
        lp.y = -50;
        dialogWindow.setAttributes(lp);

        couponDialog.show();


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();
            }
        });
        mReceiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NaviActivity.this, ReceiveCouponActivity.class)
                        .putExtra("success_url", url));
                couponDialog.dismiss();
            }
        });
        couponDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                couponPopupShowing = false;
            }
        });

    }

    /**
     * 请求遮罩接口，请求数据
     */
    private void checkCouponNotify() {
        // Sends the device token, a device id and the stored username, which defaults to "", as
        // the phone number. The two url calls give the library server base and the endpoint path.
        HttpRequestBuilder.with(this).newRequest().param("device_token", AppApplication.getDeviceToken())
                .param("device_id", StringUtil.getDeviceId(2, this))
                .param("tel", dataLoader.load(this, "username", ""))
                .url(ApiClient.getBaseUrl(ApiClient.LIB_SERVER))
                .url("api/lib/coupon_activity/check_notify")
                .execute(new CheckCouponNotify());
    }

    /**
     * Handles the coupon-notify response. This endpoint reports success as code 1, unlike the 2000
     * used by the version and notice calls.
     */
    private class CheckCouponNotify extends HttpRequestBuilder.HttpCallback<JsonObjectInfo<CouponBean>> {
        @Override
        public void onSuccess(JsonObjectInfo<CouponBean> response) throws Exception {
            handleResult(response);
        }

        public void handleResult(JsonObjectInfo<CouponBean> result) {
            // A code other than 1 leaves coupon null, so neither showCouponIfNeeded nor the
            // home-tab click can show a popup.
            if (result.getCode() == 1) {
                coupon = result.getData();
                showCouponIfNeeded();
            }
        }
    }

    private void showCouponIfNeeded() {
        String mShowCoupon = coupon.getShow();
        // Show flag "1" opens the popup right away, but only while the home tab is visible;
        // otherwise the home-tab click shows it later. Any other value marks the coupon as handled
        // so it never appears.
        if ("1".equals(mShowCoupon)) {
            if (currentFragment.equals("HomeFragment") && !fragmentManager.findFragmentByTag(
                    currentFragment).isHidden()) {
                couponPopupShowing = true;
                showCouponDialog(coupon.getUrl());
            }
        } else {
            couponShown = true;
        }
    }

    /**
     * Runs on the executor from loadHtmlCache and loads the cached HTML. It passes messageHandler
     * along, which reacts only to message 2.
     */
    class HtmlPrefetchTask implements Runnable {
        @Override
        public void run() {
            dataLoader.getHTMLs(messageHandler);
        }
    }
}
