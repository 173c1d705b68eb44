/*
 * Hosts a two-page pager for choosing a new car, a brand page and a condition page, under a
 * toolbar with a back button and a search button. onCreate builds the toolbar first, because the
 * pager's page listener toggles the search button stored there. It then builds the pager and last
 * the tab strip that mirrors it. A search map, taken from the launching intent or returned by the
 * search screen, goes through applySearchMap. A positive series id is handed to RouteHelper.open;
 * anything else returns to the brand page and posts a selection event.
 */
package com.privetor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.privetor.event.AppEvent;
import com.privetor.fragment.BrandSelectFragment;
import com.privetor.util.StringUtil;
import com.ralrevel.toc.helper.RouteHelper;
import com.ralrevel.toc.module.newCar.RequireSelectFragment;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewCarPriceActivity extends BaseActivity {

  private ViewPager     viewPager;
  private FragmentPagerAdapter pagerAdapter;
  /**
   * Page fragments in tab order, read directly by the adapter: index 0 is the brand page and index
   * 1 the condition page, matching titles.
   */
  private List<Fragment> fragments = new ArrayList<>();
  private        View icon2;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_car_price);
    initToolbar();
    initViewPager();
    initTabLayout();

  }

  private void initToolbar() {
    String title = getIntent().getStringExtra("title");
    setTitleBar(StringUtil.isEmpty(title) ? "新车报价" : title , R.drawable.left_arrow,
            R.drawable.nav_search_black);
    // Both toolbar buttons report to this activity's onClick, which dispatches on the view id.
    findViewById(com.eltalio.activity.R.id.icon1).setOnClickListener(this);
    icon2 = findViewById(com.eltalio.activity.R.id.icon2);
    icon2.setOnClickListener(this);
    icon2.setVisibility(View.VISIBLE);
  }

  private void initViewPager() {
    viewPager = (ViewPager) findViewById(com.eltalio.activity.R.id.viewpager);
    pagerAdapter =
        new FragmentPagerAdapter(getSupportFragmentManager()) {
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
    // Titles are added in the same order as the fragments below, because getPageTitle and getItem
    // share one position index.
    titles.add("品牌选车");
    titles.add("条件选车");
    // The map is null when the intent has no such extra. It is passed both to the brand fragment's
    // arguments and to applySearchMap, which accepts null.
    HashMap<String, String> map =
            (HashMap<String, String>) getIntent().getSerializableExtra("NewCarSearchMap");
    BrandSelectFragment brandSelectFragment = new BrandSelectFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("NewCarSearchMap", map);
    brandSelectFragment.setArguments(bundle);
    fragments.add(brandSelectFragment);
    RequireSelectFragment requireSelectFragment = new RequireSelectFragment();
    fragments.add(requireSelectFragment);
    viewPager.setAdapter(pagerAdapter);

    // Shows the search button only on the brand page. The listener is registered before the
    // possible jump to the condition page below, so that jump also hides the button.
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

      @Override
      public void onPageSelected(int position) {

        if(position==0){
          icon2.setVisibility(View.VISIBLE);
        }else{
          icon2.setVisibility(View.GONE);
        }
      }
    });
    applySearchMap(map);
    if ("filter".equals(getIntent().getStringExtra("select"))) {
      viewPager.setCurrentItem(1);
    }
  }

  /**
   * Initialized when the object is constructed, before onCreate runs, so initViewPager can fill it
   * even though it is declared after that method.
   */
  List<String> titles = new ArrayList<>();

  private void initTabLayout() {
    TabLayout tabLayout = (TabLayout) findViewById(com.eltalio.activity.R.id.tab_layout);
    tabLayout.setBackgroundColor(Color.WHITE);
    tabLayout.setupWithViewPager(viewPager);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case com.eltalio.activity.R.id.icon1:
        finish();
        break;
      case com.eltalio.activity.R.id.icon2:
        Intent intent = new Intent(this, NewSearchActivity.class);
        intent.putExtra("category", "newcarprice");
        intent.putExtra("last_class_name", "newCarPrice");
        // Request code 9000 is matched in onActivityResult, which reads back the chosen search
        // map.
        startActivityForResult(intent, 9000);
        break;
      default:
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // Asks the visible page first. The default back behaviour runs unless that page is the brand
    // fragment and its handleBackPressed returns true.
    Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
    if (fragment instanceof BrandSelectFragment && ((BrandSelectFragment) fragment).handleBackPressed()) {
      // the brand fragment consumed the back press
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled or failed results are ignored entirely, including the call to super.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case 9000:
        @SuppressWarnings("unchecked")
        HashMap<String, String> searchMap = (HashMap<String, String>) data.getSerializableExtra("NewCarSearchMap");
        applySearchMap(searchMap);
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);

  }

  private void applySearchMap(HashMap<String, String> searchMap) {

    // The map is stored on the shared event-type constant before any branch, even in the series
    // branch that posts nothing. Subscribers receive that constant, and a null map is posted as it
    // is.
    AppEvent.Type.NEW_CAR_SELECTED_BRAND.setData(searchMap);
    if (searchMap == null) {
      EventBus.getDefault().post(AppEvent.Type.NEW_CAR_SELECTED_BRAND);
      return;
    }
    //搜索的车系
    String series_id = searchMap.get("series");
    // Example: series "42" opens that series through RouteHelper with its series_name, while "0",
    // an empty value or a missing key falls through to the brand page. A non-numeric value makes
    // parseInt throw NumberFormatException.
    if (StringUtil.isNotEmpty(series_id) && Integer.parseInt(series_id) > 0) {
      Intent intent = new Intent();
      intent.putExtra("series", series_id);
      intent.putExtra("series_name", searchMap.get("series_name"));
      intent.putExtra("last_class_name", "HomeFragment");
      RouteHelper.open(this, intent);
    } else {
      // Selects the brand page, when another page is showing, before the event is posted.
      if (viewPager.getCurrentItem() != 0) {
        viewPager.setCurrentItem(0);
      }
      EventBus.getDefault().post(AppEvent.Type.NEW_CAR_SELECTED_BRAND);
    }
  }
}
