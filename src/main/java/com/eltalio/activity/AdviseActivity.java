/*
 * A feedback form on the shared activity_form layout: the submit tap sends the trimmed text and
 * the stored phone through submit(). submit() is static and package-visible so other form screens
 * reuse it, as CarUserLoanActivity does. It subscribes on the io scheduler, observes on the main
 * thread, shows the backend's msg for every answer and closes the screen only when the code is 1.
 */
package com.eltalio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalio.api.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Feedback of a logged-in user: a text sent with the user's phone to api/lib/util/advise. */
public class AdviseActivity extends BaseActivity {

    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        setTitleBar("意见反馈", R.drawable.left_arrow, 0);
        ((TextView) findViewById(R.id.tv_info)).setText("您的意见是我们改进的动力");
        input = (EditText) findViewById(R.id.et_input);
        input.setHint("请输入您的意见或建议");
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Other taps, such as the title bar's back icon, go to BaseActivity.onClick.
        if (v.getId() != R.id.tv_submit) {
            super.onClick(v);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("content", input.getText().toString().trim());
        params.put("tel", getUserInfo().getTel());
        submit(this, "api/lib/util/advise", params);
    }

    /** Posts a form of a screen; the backend's msg is shown, and the screen closes when it was accepted. */
    static void submit(final BaseActivity activity, String path, Map<String, String> params) {
        // The same request form as the other screens: API_HOST with false as the first argument.
        ApiClient.request(false, ApiClient.API_HOST, path, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonElement>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the screen stays open, so the user can tap submit
                        // again.
                        activity.showToast(activity.getString(R.string.network_error_new));
                    }

                    @Override
                    public void onNext(JsonElement body) {
                        JsonObject o = body.getAsJsonObject();
                        // The msg is shown before the code is checked, so a rejected form shows
                        // why and stays open.
                        activity.showToast(o.get("msg").getAsString());
                        if (o.get("code").getAsInt() == 1) {
                            activity.finish();
                        }
                    }
                });
    }
}
