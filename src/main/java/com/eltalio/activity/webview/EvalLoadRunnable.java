/*
 * Fetches the base valuation for the activity's province, city, brand, series, model, registration
 * date and mileage. It posts the outcome to the activity's handler as a message.
 */
package com.eltalio.activity.webview;

import com.eltalio.data.DataLoader;

import org.json.JSONObject;

/** Loads the signed valuation of the report's car off the main thread; hands it to the report's handler (1), or its failure (0). */
class EvalLoadRunnable implements Runnable {
    private final AssessResultActivity activity;

    EvalLoadRunnable(AssessResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            DataLoader.HTTPResult answer = DataLoader.getInstance(activity).getBaseEvalPrice(activity.provinceCode,
                    activity.cityCode, activity.brandId, activity.seriesId, activity.modelId, activity.registerDate,
                    activity.milesStr);
            JSONObject body = new JSONObject(answer.data);
            // A body with a success object becomes message 1. Otherwise its error field goes out
            // as message 0, or an empty string if the body has no error field.
            if (body.optJSONObject("success") != null) {
                activity.handler.obtainMessage(1, body.getJSONObject("success")).sendToTarget();
                return;
            }
            activity.handler.obtainMessage(0, body.optString("error")).sendToTarget();
        } catch (Exception e) {
            activity.handler.obtainMessage(0, DataLoader.NET_ERROR).sendToTarget();
        }
    }
}
