package com.eltalio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's tab and page fragments. The view comes from inflateContentView (or createView);
 * once it exists bindViews() and onInitData() run, and the first time the fragment shows
 * (started and not hidden) onLazyLoad() and loadServiceIndex() load its data.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    protected View rootView;

    /** Tags this fragment's requests, so they can be told apart and cancelled. */
    protected final String requestTag = getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));

    private String fragmentName;
    private String tagName;
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateContentView(inflater, container, savedInstanceState);
        return rootView;
    }

    protected View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        onInitData();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isHidden()) {
            loadOnce();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHidden();
        } else {
            loadOnce();
        }
    }

    private void loadOnce() {
        if (!loaded) {
            loaded = true;
            onLazyLoad();
            loadServiceIndex();
        }
    }

    public void bindViews() {
    }

    public void onInitData() {
    }

    public void onLazyLoad() {
    }

    public void loadServiceIndex() {
    }

    public void onRetry() {
    }

    /** Called by the hub when it shows this fragment again. */
    public void onShown() {
    }

    public void onHidden() {
    }

    /** true when the fragment handled the back key itself. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
