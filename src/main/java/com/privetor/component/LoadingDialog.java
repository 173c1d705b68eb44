package com.privetor.component;

import android.content.Context;

/** The loading dialog under the name some screens use. */
public class LoadingDialog extends LeadDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
