/*
 * Receives the valuation loader's results on the main thread. A message with what 0 carries an
 * error text, which is toasted; any other what carries the success JSON, whose values are copied
 * into the activity's fields. It then pushes those values into the page, enables both buttons,
 * shows the more-data panel and saves the record.
 */
package com.eltalio.activity.webview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.eltalio.activity.R;

import org.json.JSONObject;

/**
 * Shows a loaded valuation (1): keeps its values, hands them to the page, enables the buttons and
 * shows the more-data panel, and saves the valuation; or tells its failure (0).
 */
class AssessHandler extends Handler {
    private final AssessResultActivity activity;

    AssessHandler(AssessResultActivity activity) {
        // The handler is bound to the main looper, so the UI work below runs on the main thread
        // whichever thread sends the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A result that arrives after the screen has started closing is dropped.
        if (activity.isFinishing()) {
            return;
        }
        if (msg.what == 0) {
            activity.showToast((String) msg.obj);
            return;
        }
        JSONObject success = (JSONObject) msg.obj;
        JSONObject model = success.optJSONObject("modelInfo");
        activity.evalResult = success.optString("evalResult");
        activity.modelPrice = model.optString("price");
        activity.modelYear = model.optString("year");
        activity.seriesName = model.optString("sname");
        activity.brandName = model.optString("brand_name");
        // The title joins brand and series with a space, so brand "X" and series "Y" give "X Y".
        // The same text is used as the subscribe name.
        activity.carTitle = activity.brandName + " " + activity.seriesName;
        activity.subscribeName = activity.carTitle;
        // The record id is the current time in milliseconds.
        activity.evalRecordId = String.valueOf(System.currentTimeMillis());
        // The script reads the fields set above, so this call must stay after them.
        activity.webView.loadUrl(EvalWebViewClient.script(activity));
        for (View button : new View[] {activity.leftButton, activity.rightButton}) {
            button.setClickable(true);
            button.setOnClickListener(activity);
            ((android.widget.TextView) button).setTextColor(0xFFFF6600);
        }
        activity.slideLayout = (LinearLayout) activity.findViewById(R.id.ll_slide);
        activity.slideLayout.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.maiche_more_data).setOnClickListener(activity);
        // This runs last, once every field from the result has been set.
        activity.saveEvalRecord();
    }
}
