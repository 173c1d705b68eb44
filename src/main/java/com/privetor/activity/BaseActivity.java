/*
 * onCreate builds the loading dialog and fetches the DataLoader, so anything that uses
 * loadingDialog or dataCache must run after super.onCreate. initTitleBar looks up title, icon1 and
 * icon2 in the content view, so it must be called after setContentView. The login state comes from
 * LoginHelper, while getUserInfo wraps only the phone kept in the data cache. onDestroy hides the
 * loading dialog before the activity is torn down.
 */
package com.privetor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.privetor.component.LeadDialog;
import com.privetor.data.DataLoader;
import com.privetor.data.LoginInfo;
import com.ralrevel.toc.helper.LoginHelper;

/**
 * Base screen: the title bar of the layout (back icon1, title, right icon2), the loading dialog,
 * toasts and the login state.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected LeadDialog loadingDialog;
    protected DataLoader dataCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LeadDialog(this);
        dataCache = DataLoader.getInstance(this);
    }

    /**
     * Fills the layout's title bar, whose left icon goes back; an icon of 0 leaves the left icon as
     * it is and hides the right one.
     */
    public void initTitleBar(String title, int leftIconRes, int rightIconRes) {
        ((TextView) findViewById(R.id.title)).setText(title);
        ImageView left = findViewById(R.id.icon1);
        // The left icon finishes the screen whatever leftIconRes is; the resource only changes its
        // image.
        left.setOnClickListener(v -> finish());
        if (leftIconRes != 0) {
            left.setImageResource(leftIconRes);
        }
        View right = findViewById(R.id.icon2);
        right.setVisibility(rightIconRes == 0 ? View.GONE : View.VISIBLE);
        // The instanceof check lets icon2 be a plain view such as a TextView, which is shown or
        // hidden but given no image.
        if (rightIconRes != 0 && right instanceof ImageView) {
            ((ImageView) right).setImageResource(rightIconRes);
        }
    }

    public void initTitleBar(int titleRes, int leftIconRes, int rightIconRes) {
        initTitleBar(getString(titleRes), leftIconRes, rightIconRes);
    }

    public void setTitleBar(String title, int leftIconRes, int rightIconRes) {
        initTitleBar(title, leftIconRes, rightIconRes);
    }

    public void showLoading() {
        loadingDialog.showLoading();
    }

    public void hideLoading() {
        loadingDialog.hideLoading();
    }

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastMessage(String msg) {
        showMessage(msg);
    }

    public boolean isLoggedIn() {
        return LoginHelper.isLoggedIn();
    }

    /**
     * Each call builds a new LoginInfo that carries only the stored phone.
     */
    public LoginInfo getUserInfo() {
        return new LoginInfo(dataCache.getPhone());
    }

    /**
     * Clicks do nothing by default; subclasses that register this activity as a listener override
     * this.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // The dialog is hidden while the window still exists, so a loading dialog that is still up
        // is dismissed with its screen.
        hideLoading();
        super.onDestroy();
    }
}
