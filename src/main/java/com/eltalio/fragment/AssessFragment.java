/*
 * Loads one valuation on a background thread and hands it back to the main thread for display. The
 * fragment listens on the default EventBus from onCreate to onDestroy, so a reload event received
 * while it exists repeats the same request. load() reads the car fields from the arguments, asks
 * DataLoader for the base price and parses the JSON reply. show() then fills the three text views
 * and tells the hosting AssessResultActivity whether to show the content or the failure view.
 */
package com.eltalio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalio.activity.AssessResultActivity;
import com.eltalio.activity.R;
import com.eltalio.bus.CarBusConstants;
import com.eltalio.data.DataLoader;
import com.eltalio.data.EvalResultInfo;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The valuation tab of the older report: the signed valuation of the car of the arguments, what a
 * dealer pays and asks for it; the report shows it or its failure view (showContent), and loads it
 * again on ASSESS_RESULT_RELOAD.
 */
public class AssessFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so reload events reach the fragment for
        // its whole life, even while its view is gone; show() checks for that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assess, container, false);
    }

    @Override
    public void onInitData() {
        // Runs after the view is created, so the first result has views to fill.
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarBusConstants.Event event) {
        if (event == CarBusConstants.Event.ASSESS_RESULT_RELOAD) {
            load();
        }
    }

    private void load() {
        final Bundle args = getArguments();
        final DataLoader dataLoader = DataLoader.getInstance(getActivity());
        // The request blocks, so it runs on a plain thread, and the result goes back through
        // runOnUiThread.
        new Thread(() -> {
            EvalResultInfo result = null;
            try {
                DataLoader.HTTPResult answer = dataLoader.getBaseEvalPrice(args.getInt("provinceCode"),
                        args.getInt("cityCode"), args.getInt("brandId"), args.getInt("seriesId"), args.getInt("modelId"),
                        args.getString("registerDate"), args.getString("milesStr"));
                JSONObject success = new JSONObject(answer.data).optJSONObject("success");
                // Only a reply flagged as success that carries a "success" object counts, and its
                // "evalResult" field is itself a JSON string that Gson parses. Any other reply, or
                // any exception, leaves result null and leads to the failure view.
                if (answer.success && success != null) {
                    result = new Gson().fromJson(success.getString("evalResult"), EvalResultInfo.class);
                }
            } catch (Exception e) {
                android.util.Log.w("AssessFragment", "valuation: " + e);
            }
            // A final copy is needed for the lambda, and getActivity() is checked because the
            // fragment may have been detached while the request ran.
            final EvalResultInfo shown = result;
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> show(shown));
            }
        }).start();
    }

    private void show(EvalResultInfo result) {
        if (getView() == null) {
            return;
        }
        if (result != null) {
            ((TextView) getView().findViewById(R.id.tv_model)).setText(getArguments().getString("modelName"));
            ((TextView) getView().findViewById(R.id.tv_sell_price)).setText("车商收购价：" + result.getDealer_buy_price() + "万");
            ((TextView) getView().findViewById(R.id.tv_buy_price)).setText("车商零售价：" + result.getDealer_price() + "万");
        }
        ((AssessResultActivity) getActivity()).showContent(result != null);
    }
}
