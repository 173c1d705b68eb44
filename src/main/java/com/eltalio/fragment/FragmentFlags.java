/*
 * The valuation tab's page, which clears a shared jump flag whenever it is built or shown.
 */
package com.eltalio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalio.activity.R;

/** The quick-valuation tab ("QuickAssessFragment"). */
public class FragmentFlags extends BaseFragment {

    /** Set when a page sends the user to the valuation tab. */
    public static boolean jumpToAssess;

    @Override
    protected View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        ((TextView) view.findViewById(R.id.tab_title)).setText("估值");
        // Arriving at the tab consumes the flag, whether through the first inflation here or
        // through onShown later.
        jumpToAssess = false;
        return view;
    }

    @Override
    public void onShown() {
        jumpToAssess = false;
    }
}
