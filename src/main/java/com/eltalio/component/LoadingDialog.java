package com.eltalio.component;

import android.app.Activity;
import android.app.ProgressDialog;

/** The "working..." dialog: a spinner with a message. */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        setMessage("加载中");
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingText(String text) {
        setMessage(text);
    }

    public void setLoadingCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void showLoading() {
        show();
    }

    public void dismissLoading() {
        dismiss();
    }
}
