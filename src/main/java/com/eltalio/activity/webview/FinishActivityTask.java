/*
 * Runnable that finishes the navigation client's activity when run; NavigationWebViewClient posts
 * it with a 500 ms delay.
 */
package com.eltalio.activity.webview;

final class FinishActivityTask implements Runnable {
    private final NavigationWebViewClient navigationClient;

    FinishActivityTask(NavigationWebViewClient navigationClient) {
        this.navigationClient = navigationClient;
    }

    @Override
    public void run() {
        navigationClient.activity.finish();
    }
}
