/*
 * Overlays a screen with one of two centred panels built in code: a loading panel holding a
 * spinner and text, and a failure panel holding a message and a tappable reload text. Each show
 * method makes the whole view visible and then shows one panel and hides the other, so switching
 * states needs no hiding step first. No method here hides the overlay itself, so callers do that
 * with setVisibility. Each entry point ends in showLoading(String) or showFailure, with a fixed
 * text where none is given.
 */
package com.privetor.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a screen's content while it loads (a spinner and a text) or after a load failed (a
 * message and the "reload" button, id reload, inside the id bad_network).
 */
public class NetHintView extends FrameLayout {
    private final LinearLayout loading;
    private final TextView loadingText;
    private final LinearLayout badNetwork;
    private final TextView message;
    private final TextView reload;

    public NetHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An opaque background keeps the content beneath from showing through.
        setBackgroundColor(0xFFF5F5F5);
        // Both panels fill the whole frame and lie on top of each other, and visibility decides
        // which one shows.
        loading = box(context);
        loading.addView(new ProgressBar(context));
        loadingText = new TextView(context);
        loading.addView(loadingText);
        badNetwork = box(context);
        // These ids let layouts and screens find the failure panel and the reload button.
        badNetwork.setId(com.eltalio.activity.R.id.bad_network);
        message = new TextView(context);
        badNetwork.addView(message);
        reload = new TextView(context);
        reload.setId(com.eltalio.activity.R.id.reload);
        reload.setText("重新加载");
        reload.setTextColor(0xFFFF6600);
        // Padding is in pixels, not dp, and it enlarges reload's tap area.
        reload.setPadding(0, 24, 0, 24);
        badNetwork.addView(reload);
        // The overlay starts in the loading state, with only the loading panel visible.
        badNetwork.setVisibility(GONE);
    }

    private LinearLayout box(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Boxes are stacked in the order added: loading first, then the failure box above it.
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return box;
    }

    public void setBadReloadClick(View.OnClickListener listener) {
        // Only registers the listener; the panels do not change on a tap unless the listener calls
        // a show method.
        reload.setOnClickListener(listener);
    }

    public void showLoading() {
        showLoading("正在加载...");
    }

    public void showLoading(String text) {
        // Making the overlay visible first lets a hidden overlay be reused after content was
        // shown.
        setVisibility(VISIBLE);
        loadingText.setText(text);
        loading.setVisibility(VISIBLE);
        badNetwork.setVisibility(GONE);
    }

    private void showFailure(String text) {
        setVisibility(VISIBLE);
        message.setText(text);
        loading.setVisibility(GONE);
        badNetwork.setVisibility(VISIBLE);
    }

    public void showError() {
        showFailure("加载失败");
    }

    public void showLoadFailed() {
        showError();
    }

    public void showBadNetwork() {
        showFailure("网络开小差了，请检查网络！");
    }

    // ---- the other names the screens call the same two states by

    public void showBadNet() {
        showBadNetwork();
    }

    public void showBadView() {
        showBadNetwork();
    }

    public void showNetError() {
        showBadNetwork();
    }

    public void showLoadingView() {
        showLoading();
    }

    public void show() {
        showLoading();
    }
}
