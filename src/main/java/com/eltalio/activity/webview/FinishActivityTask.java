package com.eltalio.activity.webview;

final class FinishActivityTask implements Runnable {
    private final NavigationWebViewClient navigationClient;

    FinishActivityTask(NavigationWebViewClient parameter) {
        this.navigationClient = parameter;
    }

    @Override
    public void run() {
        navigationClient.activity.finish();
    }
}
