package com.eltalio.activity;

/** Base of the screens that hold no fragments: BaseActivity's members and showMessage. */
public abstract class NoFragmentActivity extends BaseActivity {

    public void showMessage(String msg) {
        showToast(msg);
    }
}
