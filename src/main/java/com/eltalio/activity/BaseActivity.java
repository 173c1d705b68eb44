package com.eltalio.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.eltalio.component.LoadingDialog;
import com.eltalio.data.DataLoader;
import com.eltalio.util.AppUtil;
import com.ralrevel.toc.helper.LoginHelper;
import com.ralrevel.toc.module.login.FlashLoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the eltalio screens: the data loader, the app's list of open screens (AppUtil), the
 * title bar of the layout (icon1 back, title, icon2), toasts and alerts, and the login state.
 * Login opens FlashLoginActivity for a result.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected DataLoader dataLoader;
    protected LoadingDialog loadingDialog;
    protected Handler handler;

    private final Map<Integer, ResultCallback> loginCallbacks = new HashMap<>();

    /** What a login requested with requestLogin runs once it succeeded. */
    public interface ResultCallback {
        void onResult(Intent data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataLoader = DataLoader.getInstance(this);
        AppUtil.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppUtil.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    /** The name the page is tracked under. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    // ---- title bar: icon1 (back), title, icon2; an icon of 0 keeps icon1 as it is and hides icon2

    public void setTitleText(String title) {
        View view = findViewById(R.id.title);
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        }
    }

    public void setTitleRes(int titleRes) {
        setTitleText(getString(titleRes));
    }

    public void setTitleBar(String title, int leftIcon, int rightIcon) {
        setTitleText(title);
        initTitleBar();
        View left = findViewById(R.id.icon1);
        if (leftIcon != 0 && left instanceof ImageView) {
            ((ImageView) left).setImageResource(leftIcon);
        }
        View right = findViewById(R.id.icon2);
        if (right != null) {
            right.setVisibility(rightIcon == 0 ? View.GONE : View.VISIBLE);
            if (rightIcon != 0 && right instanceof ImageView) {
                ((ImageView) right).setImageResource(rightIcon);
            }
        }
    }

    public void setTitleBar(int titleRes, int leftIcon, int rightIcon) {
        setTitleBar(getString(titleRes), leftIcon, rightIcon);
    }

    public void initTitleBar(String title, int leftIcon, int rightIcon) {
        setTitleBar(title, leftIcon, rightIcon);
    }

    public void initTitleBar(int titleRes, int leftIcon, int rightIcon) {
        setTitleBar(titleRes, leftIcon, rightIcon);
    }

    public void initTitle(String title, int leftIcon, int rightIcon) {
        setTitleBar(title, leftIcon, rightIcon);
    }

    public void initTitle(int titleRes, int leftIcon, int rightIcon) {
        setTitleBar(titleRes, leftIcon, rightIcon);
    }

    public void initTitle(String title) {
        setTitleBar(title, 0, 0);
    }

    /** Makes this screen the listener of the title bar's icons. */
    public void initTitleBar() {
        for (int id : new int[] {R.id.icon1, R.id.icon2}) {
            View icon = findViewById(id);
            if (icon != null) {
                icon.setOnClickListener(this);
            }
        }
    }

    /** The title bar's back icon; screens handle their own views and call this for the rest. */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon1) {
            onBackPressed();
        }
    }

    // ---- messages

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** An alert with the message; it may be called from any thread that has a Looper. */
    public void showAlert(String msg) {
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", null).show();
    }

    public void logResponse(String response) {
        android.util.Log.d(getPageName(), response);
    }

    // ---- login: logged in = a stored "username" (the phone)

    public boolean isLoggedIn() {
        return LoginHelper.isLoggedIn();
    }

    /** Opens the login screen; its RESULT_OK comes back to onActivityResult with requestCode. */
    public void startLogin(int requestCode) {
        startActivityForResult(new Intent(this, FlashLoginActivity.class), requestCode);
    }

    public void startLogin() {
        startLogin(LOGIN_REQUEST);
    }

    /** Opens the login screen and runs callback once the login succeeded. */
    public void requestLogin(int requestCode, ResultCallback callback) {
        loginCallbacks.put(requestCode, callback);
        startLogin(requestCode);
    }

    /** The request code of the login calls that give none. */
    public static final int LOGIN_REQUEST = 0x4c4f;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ResultCallback callback = loginCallbacks.remove(requestCode);
        if (callback != null && resultCode == RESULT_OK) {
            callback.onResult(data);
        }
    }

    /** (The callers' getUser() is Context's own hidden getUser() on this SDK: they call this.) */
    public UserInfo getUserInfo() {
        return new UserInfo();
    }

    /** The logged-in user, as the preferences hold it. */
    public class UserInfo {
        private String get(String key, String def) {
            return dataLoader.load(BaseActivity.this, key, def);
        }

        public String getTel() {
            return get("username", "");
        }

        public String getUserId() {
            return get("user_id", getTel());
        }

        public String getCityId() {
            return get("city_id", "0");
        }

        public String getUserType() {
            return get("user_type", "0");
        }
    }
}
