/*
 * Coupon page with three tabs (unused, used and expired), each backed by a fragment in a
 * ViewPager. A FragmentPagerAdapter reads titles and fragments from two parallel lists filled in
 * setupViews. ButterKnife fills the view fields before setupViews uses them, and the back icon
 * closes the page. When launched with fromNotify set to "notify", finishing the page starts
 * NaviActivity.
 */
package com.eltalio.activity;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalio.fragment.HaveUsedCouponFragment;
import com.eltalio.fragment.StaleCouponFragment;
import com.eltalio.fragment.UnusedCouponFragment;
import com.eltalio.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class MyCouponActivity extends BaseActivity {
    /**
     * Set only when the "fromNotify" extra is non-empty, so it stays null otherwise.
     */
    private String fromNotify;

    @BindView(R.id.icon1)
    ImageButton icon1;
    @BindView(R.id.icon2)
    TextView icon2;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private FragmentManager fragmentManager;
    private FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        // Must come before setupViews, which dereferences icon1, icon2, mTabLayout and mViewPager.
        ButterKnife.bind(this);
        setTitleText("我的优惠券");
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("fromNotify"))) {
            fromNotify = getIntent().getStringExtra("fromNotify");
        }
        setupViews();
    }

    private void setupViews() {
        //设置返回键
        icon1.setImageResource(R.drawable.left_arrow);
        //隐藏右边
        icon2.setVisibility(View.GONE);

        // FragmentPagerAdapter tags its fragments with the container's view id, so a distinct id
        // keeps these fragments apart from those of another pager.
        mViewPager.setId(R.id.Coupon_viewpagerID);
        // A limit of 2 on each side keeps all three coupon fragments alive whichever tab is shown.
        mViewPager.setOffscreenPageLimit(2);

        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        mTabLayout.setBackgroundColor(getResources().getColor(R.color.white));

        fragmentManager = getSupportFragmentManager();
        // Index i of titles names fragment i, so both lists must be filled in the same order; the
        // page count follows the size of fragments.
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

        titles.add("未使用");
        titles.add("已使用");
        titles.add("已过期");
        UnusedCouponFragment ucoupon = new UnusedCouponFragment();
        fragments.add(ucoupon);
        HaveUsedCouponFragment usedcoupon = new HaveUsedCouponFragment();
        fragments.add(usedcoupon);
        StaleCouponFragment staleCoupon = new StaleCouponFragment();
        fragments.add(staleCoupon);
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's getPageTitle, which is why the
        // lists and the adapter are filled first.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:

                        break;

                    default:
                        break;
                }
            }
        });


    }

    /**
     * Also reached through the generated binding's debounced listener on icon1.
     */
    @Override
    @OnClick(R.id.icon1)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon1:    // 返回键
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the page was opened from a notification, closing it (not a configuration change
        // recreating it) leads on to NaviActivity.
        if ("notify".equals(fromNotify) && isFinishing()) {
            startActivity(new Intent(this, NaviActivity.class));
        }
    }

}
