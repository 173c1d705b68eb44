/*
 * Lists the cities passed in the "limitedCities" extra with a letter slide bar and returns the
 * tapped city as the "cityName" result extra. If the list is missing or empty, it shows a message
 * and skips the rest of setup, leaving only the title bar active. A footer view is added below the
 * rows, and taps on it are ignored. The back icon is handled by this activity's own onClick.
 */
package com.privetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.privetor.adapter.CityAdapter;
import com.privetor.component.SlideBar;
import com.privetor.data.CityInfo;

import java.util.List;

public class LimitedCityActivity extends NoFragmentActivity {
    /**
     * Assigned only when a city list is present. It stays null on the early-return path.
     */
    private ListView cityListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location);
        initTitle("选择城市", R.drawable.left_arrow, 0);
        ((ImageButton) findViewById(com.eltalio.activity.R.id.icon1)).setOnClickListener(this);
        Intent intent = getIntent();
        List<CityInfo> limitedCities = (List<CityInfo>) intent.getSerializableExtra("limitedCities");
        // Both null and empty take this path. The list, the adapter and the slide bar are then
        // never set up.
        if (limitedCities == null || limitedCities.size() == 0) {
            showMessage("无法获得城市列表，请检查网络。");
            return;
        }
        cityListView = (ListView) findViewById(R.id.cityList);
        // Inflated with no parent, since ListView lays out footer views itself.
        View view = getLayoutInflater().inflate(R.layout.limited_city_footer, null);
        // Added before setAdapter, an order that older Android versions require for footers.
        cityListView.addFooterView(view);
        final CityAdapter cityAdapter = new CityAdapter(this, limitedCities);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read through the parent so that the footer position is accounted for. The
                // footer's item is not a CityInfo, so the check below skips it.
                Object item = parent.getItemAtPosition(position);
                // A footer tap, or any non-city item, returns without a result and keeps the
                // screen open.
                if (item == null || !(item instanceof CityInfo)) {
                    return;
                }
                CityInfo info = (CityInfo) item;
                Intent resultIntent = new Intent();
                resultIntent.putExtra("cityName", info.getCityName());
                setResult(RESULT_OK, resultIntent);
                finish();

            }
        });
        SlideBar slideBar = (SlideBar) findViewById(com.eltalio.activity.R.id.slideBar);
        slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListener() {
            @Override
            public void onTouchLetterChange(MotionEvent event, String letter) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // The adapter maps the touched letter to its first row, and setSelection
                        // scrolls there while the finger drags.
                        int pos = cityAdapter.getPositionForLetter(letter);
                        cityListView.setSelection(pos);// 选择到首字母出现的位置
                        break;
                    default:
                        break;
                }
            }
        });
        // Letters come from the adapter, so the bar lists only initials found among the given
        // cities.
        slideBar.setLetters(cityAdapter.getLetters());
    }

    @Override
    public void onClick(View v) {
        // Only icon1 is handled, and any other view passed here is ignored.
        if (v.getId() == com.eltalio.activity.R.id.icon1) {
            finish();
        }
    }
}
