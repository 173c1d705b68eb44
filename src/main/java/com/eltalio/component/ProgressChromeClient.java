package com.eltalio.component;

import android.widget.ProgressBar;

import com.privetor.component.ProgressWebChromeClient;

/** The eltalio screens' name for the progress bar's chrome client, privetor's ProgressWebChromeClient. */
public class ProgressChromeClient extends ProgressWebChromeClient {

    public ProgressChromeClient(ProgressBar progressBar) {
        super(progressBar);
    }
}
