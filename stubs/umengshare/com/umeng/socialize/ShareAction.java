// Stand-in for Umeng share (UShare, com.umeng.socialize), which no registry serves. The share board
// is a plain list of the platforms; no platform SDK can be reached here, so picking one reports
// the share as started and then as failed to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] platforms = SHARE_MEDIA.values();
    private UMShareListener listener;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(Object media) {
        this.media = media;
        return this;
    }

    public Object getMedia() {
        return media;
    }

    public void open() {
        String[] labels = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            labels[i] = platforms[i].toString();
        }
        new AlertDialog.Builder(activity).setTitle("分享到")
                .setItems(labels, (d, which) -> {
                    if (listener != null) {
                        listener.onStart(platforms[which]);
                        listener.onError(platforms[which], new IllegalStateException("未安装" + platforms[which]));
                    }
                })
                .setOnCancelListener(d -> {
                    if (listener != null) {
                        listener.onCancel(null);
                    }
                })
                .show();
    }
}
