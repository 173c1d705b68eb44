/*
 * The sell tab's page: the shared tab layout with its own title.
 */
package com.eltalio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalio.activity.R;

/** The sell-a-car tab. */
public class SellCarFragment extends BaseFragment {

    @Override
    protected View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the title set here differs from the other tabs that inflate fragment_tab.
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        ((TextView) view.findViewById(R.id.tab_title)).setText("卖车");
        return view;
    }
}
