/*
 * Lists deal history entries from the launching Intent through DealHistoryAdapter, together with a
 * model id from the same Intent, under a title bar whose left icon closes the page.
 */
package com.eltalio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.eltalio.adapter.DealHistoryAdapter;

import java.util.List;

public class MoreDealHistoryActivity extends NoFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		
		ListView list = (ListView) findViewById(R.id.list);
		setTitleBar(R.string.more_assess_his, R.drawable.left_arrow, 0);
		findViewById(R.id.icon1).setOnClickListener(this);
		
		// Read as a raw Serializable extra under "deal_history"; the adapter receives it
		// unchanged, with no element type checked here.
		List historyList = (List) getIntent().getSerializableExtra("deal_history");
		String modelId = getIntent().getStringExtra("model_id");
		if(modelId == null) {
			finish();
		}
		DealHistoryAdapter adapter = new DealHistoryAdapter(this, historyList);
		adapter.setModelId(modelId);
		list.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon1:	// 返回键
			finish();
			break;
			
		default:
			break;
		}
	}

}
