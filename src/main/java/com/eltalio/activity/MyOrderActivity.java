/*
 * Orders page with three tabs: maintenance query, accurate pricing and car history pricing. The
 * "flag" extra picks the starting tab: a background thread posts a message to the main-thread
 * handler about 50 ms later, which switches to tab 1 for "acc" or tab 2 for "car". A "PAY_RESULT"
 * broadcast registered through BroadcastManager refreshes the fragment of the current tab after a
 * successful payment, and the receiver is released in onDestroy.
 */
package com.eltalio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.eltalio.fragment.CarHistoryOrderFragment;
import com.eltalio.fragment.MaintenanceQueryHistoryFragment;
import com.eltalio.fragment.accuratedingjia.AcurateOrderHistoryFragment;
import com.eltalio.util.StringUtil;
import com.example.umengsocial.BroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买服务订单
 */
public class MyOrderActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    private ImageButton backButton;
    private AcurateOrderHistoryFragment acurateOrderFragment;
    private CarHistoryOrderFragment carHistoryFragment;
    private MaintenanceQueryHistoryFragment maintenanceFragment;
    private String fromNotify;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Defaults to "" so the equals calls in the handler never run on null.
     */
    private String entryFlag = "";
    /**
     * Built while the activity is constructed on the main thread, so its messages are handled
     * there and may touch viewPager.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The delayed message can arrive after the page started closing; it is then ignored.
            if (isFinishing()) return;
            switch (msg.what) {
                // Sent by the startup thread. "acc" selects index 1 and "car" index 2, and any
                // other flag leaves tab 0. false switches without the scroll animation.
                case 2:
                    if (entryFlag.equals("acc")) {
                        viewPager.setCurrentItem(1, false);
                    } else if (entryFlag.equals("car")) {
                        viewPager.setCurrentItem(2, false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_accurate_history);
        setTitleText("我的订单");
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("fromNotify"))) {
            fromNotify = getIntent().getStringExtra("fromNotify");
        }

        findViewById(R.id.icon2).setVisibility(View.GONE);
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("flag"))) {
            entryFlag = getIntent().getStringExtra("flag");
        }
        ImageButton backBtn = (ImageButton) findViewById(R.id.icon1);
        backBtn.setOnClickListener(v -> {
            finish();
        });
        // Same view as backBtn; this second lookup only sets its arrow icon.
        backButton = (ImageButton) findViewById(R.id.icon1);
        backButton.setImageResource(R.drawable.left_arrow);

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A distinct container id keeps this pager's fragment tags apart from other pagers', since
        // FragmentPagerAdapter builds them from it.
        viewPager.setId(R.id.MyOrder_viewpagerID);
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.white));

        fragmentManager = getSupportFragmentManager();

        // Position i maps to titles[i] and fragments[i]; the count follows fragments.
        pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        // The order here fixes the indexes the handler (1, 2) and the pay receiver (0, 1, 2) rely
        // on.
        titles.add("维保查询");
        titles.add("精准定价");
        titles.add("车史定价");
        maintenanceFragment = new MaintenanceQueryHistoryFragment();
        fragments.add(maintenanceFragment);
        acurateOrderFragment = new AcurateOrderHistoryFragment();
        fragments.add(acurateOrderFragment);
        carHistoryFragment = new CarHistoryOrderFragment();
        fragments.add(carHistoryFragment);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    default:
                        break;
                }
            }
        });

        // 注册支付结果接收器
        registerPayReceiver();

        // 稍候按入口标记切换到对应的页
        new Thread(() -> {
            // Delays the tab switch by about 50 ms off the main thread; the switch itself runs on
            // the main thread through the handler.
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(2);
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver added by registerPayReceiver in onCreate.
        BroadcastManager.destroy(payResultReceiver);

        // A configuration change recreates the page: only closing it leads on to NaviActivity.
        if ("notify".equals(fromNotify) && isFinishing()) {
            startActivity(new Intent(this, NaviActivity.class));
        }
    }

    /**
     * Registers payResultReceiver for the "PAY_RESULT" action through BroadcastManager; onDestroy
     * undoes this.
     */
    public void registerPayReceiver() {
        BroadcastManager.addAction(payResultReceiver, "PAY_RESULT");
    }

    /**
     * Initialised during construction, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("PAY_RESULT")) {
                // A missing "result" extra counts as success, since the default is true.
                if (intent.getBooleanExtra("result", true)) { // 支付成功
                    // Only the fragment of the tab currently shown is refreshed; the other two are
                    // left as they are.
                    switch (viewPager.getCurrentItem()) {
                        case 0:
                            maintenanceFragment.refresh();
                            break;
                        case 1:
                            acurateOrderFragment.refresh();
                            break;
                        case 2:
                            carHistoryFragment.refresh();
                            break;
                    }
                }
            }
        }
    };
}
