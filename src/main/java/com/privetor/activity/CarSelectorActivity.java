/*
 * Hosts CarSelectorFragment for choosing a car model and returns the fragment's choice to the
 * caller as the activity result. Intent extras are copied into the fragment's arguments on
 * creation. The search icon opens NewSearchActivity with request code 2000, and the search map it
 * returns is handed to the fragment. Back presses go to the fragment first.
 */
package com.privetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentTransaction;

import com.privetor.component.CarSelectorListener;
import com.privetor.fragment.CarSelectorFragment;

import java.io.Serializable;
import java.util.Map;

/**
 * 功能描述：车型选择
 */
public class CarSelectorActivity extends BaseActivity implements CarSelectorListener {
    private CarSelectorFragment fragment;
    private String curCategory ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_selector);
        initTitleBar(R.string.brand_title, R.drawable.nav_close_black, R.drawable.nav_search_black);
        ((ImageButton) findViewById(com.eltalio.activity.R.id.icon1)).setOnClickListener(this);
        findViewById(com.eltalio.activity.R.id.icon2).setOnClickListener(this);
        Intent intent = getIntent();
        boolean enableNoLimit = intent.getBooleanExtra("enableNoLimit", false);
        curCategory = intent.getStringExtra("category");
        fragment = new CarSelectorFragment();
        Bundle bundle = new Bundle();
        // Both default to -1 and are passed on only when positive, so the fragment sees an absent
        // key rather than a placeholder id.
        int brandId = intent.getIntExtra("brandId", -1);
        int seriesId = intent.getIntExtra("seriesId", -1);
        if (brandId > 0) bundle.putInt("brandId", brandId);
        if (seriesId > 0) bundle.putInt("seriesId", seriesId);
        bundle.putBoolean("enableNoLimit", enableNoLimit);
        bundle.putInt("carSelectLevel", intent.getIntExtra("carSelectLevel", 0));
        bundle.putSerializable("NewCarSearchMap",intent.getSerializableExtra("NewCarSearchMap"));
        fragment.setArguments(bundle);
        if (savedInstanceState != null) {
            // Recreated: the fragment manager has restored the fragment, which needs the listener.
            fragment = (CarSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.fl_car_selector);
        }
        fragment.setListener(this);


        // The fragment is added only on first creation; after recreation the manager has already
        // restored it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fl_car_selector, fragment);
            ft.commit();
        }
    }

    @Override
    public void onSelectCancel() {
    }

    @Override
    public void onSelectClose() {
    }

    @Override
    public void onSelectReset() {
    }

    @Override
    public void onResult(String args) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.eltalio.activity.R.id.icon1:
                finish();
                break;
            case com.eltalio.activity.R.id.icon2:
                Intent intent = new Intent(this,NewSearchActivity.class);
                intent.putExtra("category",curCategory);
                intent.putExtra("last_class_name","carSelector");
                startActivityForResult(intent,2000);
                break;
        }
    }

    /**
     * Copies every entry of the fragment's selection into result extras under the same keys, then
     * closes with RESULT_OK.
     */
    @Override
    public void onSelected(Map<String, Serializable> map) {
        Intent intent = new Intent();
        for (String key : map.keySet()) {
            intent.putExtra(key, map.get(key));
        }
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the fragment keeps its current search map.
        if (resultCode!=RESULT_OK){
            return;
        }
        // 2000 matches the request code used when opening the search screen.
        if (requestCode == 2000){
            fragment.setSearchMap((Map<String, Serializable>) data.getSerializableExtra("NewCarSearchMap"));
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment can consume the back press; only when it returns false does the activity
        // close as usual.
        if (!fragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
