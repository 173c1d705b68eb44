package com.privetor.activity;

import android.os.Bundle;

/** Base screen of the template "layout, views, data": getLayoutId(), then initView()/initViews(), then loadData(). */
public class NewBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initViews();
        loadData();
    }

    public int getLayoutId() {
        return 0;
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void loadData() {
    }
}
