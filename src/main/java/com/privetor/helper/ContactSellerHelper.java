/*
 * Starts contact with a car's seller and reports the outcome through a ContactCallback. contact
 * always calls onStart first. Given a phone or a page it goes straight to reach; otherwise it
 * issues a GET to the car server and reads the phone and page from the reply's "success" object.
 * reach picks the phone over the page. Each failure shows a toast and reports onFailed("").
 */
package com.privetor.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.eltalio.api.ApiClient;
import com.privetor.net.HttpClient;
import com.privetor.util.CarFilterUtils;
import com.privetor.util.JsonUtil;
import com.privetor.util.StringUtil;

/**
 * Contacting a car's seller: the dialler with his phone; without a phone his page; without both
 * they are first fetched (app/CarDetail/getCarTel/id). The callback hears the start and the number
 * dialled ("" when the page opened or nothing could be had).
 */
public class ContactSellerHelper {

    private final Activity activity;
    private final ContactCallback callback;

    public ContactSellerHelper(Activity activity, ContactCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void dial(String tel, String carId, String url, String carSource) {
        contact(tel, carId, url, carSource);
    }

    public void contact(String tel, String carId, String url, String carSource) {
        callback.onStart();
        // Either value is enough to skip the request; when both are present, reach still chooses
        // the phone.
        if (StringUtil.isNotEmpty(tel) || StringUtil.isNotEmpty(url)) {
            reach(tel, url);
            return;
        }
        HttpClient.with(activity).baseUrl(ApiClient.getBaseUrl(ApiClient.CAR_SERVER)).get()
                .url("app/CarDetail/getCarTel/" + carId)
                .request(new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // getString hands back a nested object as its JSON text, so it can be read
                        // again: {"success":{"tel":"123,456"}} gives a reply whose "tel" is
                        // "123,456".
                        String reply = JsonUtil.getString(result, "success");
                        if (StringUtil.isEmpty(reply)) {
                            // This calls the anonymous callback's own onFailed, so the toast and
                            // callback.onFailed("") run here too; a missing "failed" key gives
                            // null, which falls back to the generic text.
                            onFailed(JsonUtil.getString(result, "failed"));
                            return;
                        }
                        String tel = JsonUtil.getString(reply, "tel");
                        String url = JsonUtil.getString(reply, "url");
                        if (StringUtil.isEmpty(tel) && StringUtil.isEmpty(url)) {
                            onFailed("暂无卖家联系方式");
                        } else {
                            reach(tel, url);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        Toast.makeText(activity, StringUtil.isEmpty(msg) ? "获取联系方式失败" : msg, Toast.LENGTH_SHORT).show();
                        callback.onFailed("");
                    }
                });
    }

    private void reach(String tel, String url) {
        if (StringUtil.isNotEmpty(tel)) {
            // Only the first comma-separated number is dialled ("123,456" dials 123), yet the
            // callback gets the whole "123,456". ACTION_DIAL only fills in the dialler and does
            // not place the call.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.split(",")[0])));
            callback.onSuccess(tel);
        } else {
            // url is never empty in this branch, since both callers come here only with tel empty
            // and url set.
            CarFilterUtils.openWebPage(url, activity, "联系卖家", false);
            callback.onSuccess("");
        }
    }

    /** What the contact screens hear (the names differ between screens; each hears its own). */
    public abstract static class ContactCallback {
        public void onStart() {
        }

        /**
         * By default the outcome goes on to the onContact hooks; the subclasses below send parts
         * of it to other hook names.
         */
        public void onSuccess(String number) {
            onContactSuccess(number);
        }

        public void onFailed(String number) {
            onContactFailed(number);
        }

        public void onContactSuccess(String number) {
        }

        public void onContactFailed(String number) {
        }
    }

    /**
     * Sends failures to onFailure instead, so a subclass only gets onContactFailed if it overrides
     * onFailed itself.
     */
    public abstract static class Callback extends ContactCallback {
        @Override
        public void onFailed(String number) {
            onFailure(number);
        }

        public void onFailure(String number) {
        }
    }

    /**
     * Also sends the start to onRequestStart; success still goes to onContactSuccess.
     */
    public abstract static class ContactListener extends Callback {
        @Override
        public void onStart() {
            onRequestStart();
        }

        public void onRequestStart() {
        }
    }
}
