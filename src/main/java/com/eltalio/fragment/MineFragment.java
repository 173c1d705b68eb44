/*
 * Shows the logged-in phone number, or a not-logged-in text, above the service hotline, and
 * refreshes it whenever the hub shows the tab again.
 */
package com.eltalio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalio.activity.R;
import com.eltalio.data.DataLoader;
import com.ralrevel.toc.helper.UserHelper;

/** The user's tab: who is logged in and the customer hotline. */
public class MineFragment extends BaseFragment {

    @Override
    protected View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        ((TextView) view.findViewById(R.id.tab_title)).setText("我的");
        return view;
    }

    @Override
    public void bindViews() {
        // rootView is already set when bindViews runs, so the first text is filled as soon as the
        // view exists.
        onShown();
    }

    @Override
    public void onShown() {
        // An empty number counts as logged out.
        String tel = UserHelper.getTel();
        ((TextView) rootView.findViewById(R.id.tab_text)).setText((tel.isEmpty() ? "未登录" : tel)
                + "\n客服电话：" + DataLoader.getTel());
    }
}
