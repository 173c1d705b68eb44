/*
 * Shows a static about screen whose custom title bar has a left arrow that closes the activity,
 * with the activity itself acting as the click listener.
 */
package com.eltalio.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class AboutActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title feature has to be requested before setContentView, or the window rejects
		// it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_about);
		setTitleBar("Acme简介", R.drawable.left_arrow, 0);
		findViewById(R.id.btn_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}
}
