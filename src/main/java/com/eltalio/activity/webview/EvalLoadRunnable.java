package com.eltalio.activity.webview;

import com.common.crypt.Crypt;
import com.eltalio.data.DataLoader;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Loads the signed valuation of the report's car off the main thread; hands it to the report's handler (1), or its failure (0). */
class EvalLoadRunnable implements Runnable {
    private final AssessResultActivity activity;

    EvalLoadRunnable(AssessResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DataLoader dataLoader = DataLoader.getInstance(activity);
        Map<String, String> map = new LinkedHashMap<>();
        map.put("prov", String.valueOf(activity.provinceCode));
        map.put("city", String.valueOf(activity.cityCode));
        map.put("brand", String.valueOf(activity.brandId));
        map.put("series", String.valueOf(activity.seriesId));
        map.put("model", String.valueOf(activity.modelId));
        map.put("regDate", activity.registerDate);
        map.put("mile", activity.milesStr);
        map.put("from", "android_vest");
        StringBuilder signed = new StringBuilder();
        for (String value : map.values()) {
            signed.append(value);
        }
        map.put("sign", Crypt.getEncryptText(activity, signed.toString()));
        try {
            DataLoader.HTTPResult answer = dataLoader.getBaseResult(
                    "app/EvalResult/newGetBaseEvalPrice?" + dataLoader.getPostDataString(map), null, false);
            JSONObject body = new JSONObject(answer.data);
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
