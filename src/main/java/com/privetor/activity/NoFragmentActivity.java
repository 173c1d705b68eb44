package com.privetor.activity;

import android.content.Context;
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
 * Base screen of the privetor screens: the title bar of the layout (back icon1, title, right
 * icon2), a loading dialog, toasts, the data service and the login state. A click on icon1
 * closes the screen unless the screen handles its clicks itself.
 */
public class NoFragmentActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context context;
    protected DataLoader dataLoader;
    protected LeadDialog loadingDialog;
    protected LeadDialog leadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        dataLoader = DataLoader.getInstance(this);
        loadingDialog = new LeadDialog(this);
    }

    /** Fills the layout's title bar; a right icon of 0 hides icon2, a left icon of 0 keeps icon1 as it is. */
    public void initTitle(String title, int leftIconRes, int rightIconRes) {
        setTitleText(title);
        View left = findViewById(com.eltalio.activity.R.id.icon1);
        if (leftIconRes != 0 && left instanceof ImageView) {
            ((ImageView) left).setImageResource(leftIconRes);
        }
        View right = findViewById(com.eltalio.activity.R.id.icon2);
        if (right == null) {
            return;
        }
        right.setVisibility(rightIconRes == 0 ? View.GONE : View.VISIBLE);
        if (right instanceof ImageView) {
            ((ImageView) right).setImageResource(rightIconRes);
        } else if (rightIconRes != 0) {
            ((TextView) right).setCompoundDrawablesWithIntrinsicBounds(rightIconRes, 0, 0, 0);
        }
    }

    public void initTitleBar(String title, int leftIconRes, int rightIconRes) {
        initTitle(title, leftIconRes, rightIconRes);
    }

    public void setTitleBar(String title, int leftIconRes, int rightIconRes) {
        initTitle(title, leftIconRes, rightIconRes);
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    public void setUrl(String url) {
        // A screen with a page loads it itself; the address is not kept here.
    }

    /** The name the screen goes by in statistics. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public boolean isLoggedIn() {
        return LoginHelper.isLoggedIn();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public LoginInfo getLoginInfo() {
        return new LoginInfo(dataLoader.getPhone());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.eltalio.activity.R.id.icon1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
