package com.eltalio.activity.webview;

/** The older web page screens' base: the page of WebViewActivity, a bundled page named alone. */
public abstract class BaseWebActivity extends WebViewActivity {

    private String title;

    /** A title given before the layout exists (setTitleRes first) is shown once the layout is set. */
    @Override
    public void setTitleText(String title) {
        this.title = title;
        super.setTitleText(title);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (title != null) {
            super.setTitleText(title);
        }
    }

    public void loadLocalPage(String page) {
        loadLocalPage(page, false);
    }
}
