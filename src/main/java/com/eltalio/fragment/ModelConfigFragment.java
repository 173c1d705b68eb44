/*
 * Uses a WebView as the whole page, pointed at the model configuration page with the car's details
 * as query parameters.
 */
package com.eltalio.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eltalio.api.ApiClient;

/** The configuration tab of the older report: the model's configuration page for the car of the arguments. */
public class ModelConfigFragment extends BaseFragment {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        WebView webView = new WebView(getActivity());
        // Uri.Builder encodes each value. modelId passes its int, regDate and mile pass the
        // argument strings as they are, and region takes the "city" argument. A modelId of 123
        // becomes modelId=123.
        webView.loadUrl(Uri.parse(ApiClient.url(ApiClient.HOST, "modelConfigure/modelConfigure/new_simple_c")).buildUpon()
                .appendQueryParameter("modelId", String.valueOf(args.getInt("modelId")))
                .appendQueryParameter("regDate", args.getString("registerDate"))
                .appendQueryParameter("mile", args.getString("milesStr"))
                .appendQueryParameter("region", args.getString("city"))
                .build().toString());
        return webView;
    }
}
