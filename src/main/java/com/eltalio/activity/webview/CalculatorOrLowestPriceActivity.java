package com.eltalio.activity.webview;

/** The web page of a tool ("url", under "title"), as SimpleWebViewActivity shows it. */
public class CalculatorOrLowestPriceActivity extends SimpleWebViewActivity {
}
