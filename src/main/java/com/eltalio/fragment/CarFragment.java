package com.eltalio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalio.activity.R;

/** The car-list tab. */
public class CarFragment extends BaseFragment {

    /** Set when the list is to be loaded again the next time the tab shows. */
    public static boolean needRefresh;

    @Override
    protected View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        ((TextView) view.findViewById(R.id.tab_title)).setText("淘车");
        return view;
    }

    @Override
    public void onShown() {
        needRefresh = false;
    }
}
