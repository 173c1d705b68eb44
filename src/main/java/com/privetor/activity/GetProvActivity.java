/*
 * Shows every province from Data.getProvinces() with a letter slide bar for jumping through the
 * list. When the caller sets the "getAll" extra, it puts a nationwide "全国" entry first. Tapping a
 * row returns that name as the "prov" extra with RESULT_OK. The back icon finishes with no result
 * set.
 */
package com.privetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privetor.adapter.ProvinceAdapter;
import com.privetor.component.SlideBar;
import com.privetor.data.Data;
import com.privetor.data.ProvinceInfo;

import java.util.ArrayList;
import java.util.List;

public class GetProvActivity extends NoFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_prov);
        initTitle("选择省份", R.drawable.left_arrow, 0);

        // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
        findViewById(com.eltalio.activity.R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ListView listView = (ListView) findViewById(R.id.prov_list);
        final List<ProvinceInfo> data = new ArrayList<>();
        // The default is false, so the nationwide entry appears only when the caller asks for it.
        if (getIntent().getBooleanExtra("getAll", false)) {
            ProvinceInfo provinceInfo = new ProvinceInfo();
            provinceInfo.setProvinceName("全国");
            provinceInfo.setSld("a");
            data.add(provinceInfo);
        }
        // Appended after the optional entry, so "全国", when present, sits at position 0 ahead of
        // all real provinces.
        data.addAll(Data.getProvinces());
        final ProvinceAdapter adapter=new ProvinceAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Indexes data directly. This matches the adapter because the adapter was built
                // from the same list and no header views are added. With getAll set, position 0
                // returns "全国".
                intent.putExtra("prov", data.get(position).getProvinceName());
                setResult(RESULT_OK, intent);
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
                        // Same drag-to-scroll handling as the city picker. The adapter maps a
                        // letter to the first row position for it.
                        int pos = adapter.getPositionForLetter(letter);
                        listView.setSelection(pos);// 选择到首字母出现的位置
                        break;
                    default:
                        break;
                }
            }
        });
        // Taken from the adapter built on data, so the bar reflects the list as shown, including
        // the optional first entry.
        slideBar.setLetters(adapter.getLetters());
    }

}
