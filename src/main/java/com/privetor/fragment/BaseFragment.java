/*
 * Base fragment that ties a loading dialog to the view's lifetime, creating it with the view and
 * hiding it when the view is destroyed, and offers a toast helper that does nothing when detached.
 */
package com.privetor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.privetor.component.LeadDialog;

/**
 * Base fragment: its view comes from onCreateContentView, doCreateView or createView (whichever
 * the subclass overrides); once the view exists initViews() and then doLoadData() run.
 */
public class BaseFragment extends Fragment {

    protected LeadDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh dialog per view creation, bound to the host activity; requireActivity throws if
        // the fragment is detached.
        loadingDialog = new LeadDialog(requireActivity());
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return doCreateView(inflater, container, savedInstanceState);
    }

    public View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null means no view, and Android then skips onViewCreated, so initViews and
        // doLoadData never run.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up first so the load can use them.
        initViews();
        doLoadData();
    }

    public void initViews() {
    }

    public void doLoadData() {
    }

    public void showMessage(String msg) {
        // Skips the toast when detached, as from a late callback.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        loadingDialog.hideLoading();
        super.onDestroyView();
    }
}
