/*
 * Builds a UMWeb page from the url, title, thumbnail url and description, then opens the share
 * board limited to four platforms. A listener turns the outcome into a toast. showShareWindow is
 * share called with a plain ShareListener. CustomShareListener adds nothing to ShareListener but
 * its type.
 */
package com.example.umengsocial;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Sharing a web page (title, thumbnail, text) to WeChat, Moments, QQ or Qzone through the Umeng
 * share board; the listener tells the user how it went.
 */
public class ShareHelper {

    public static void share(Activity activity, String url, String title, String imageUrl, String text,
                             ShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(new UMImage(activity, imageUrl));
        web.setDescription(text);
        // open() shows the board, and the callback then gets a result, an error or a cancel for
        // whichever platform the user picks.
        new ShareAction(activity).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(listener)
                .open();
    }

    public static void showShareWindow(Activity activity, String url, String title, String imageUrl, String text) {
        share(activity, url, title, imageUrl, text, new ShareListener(activity));
    }

    public static class ShareListener implements UMShareListener {
        /**
         * The activity every toast is shown on, held for as long as the listener lives.
         */
        private final Activity activity;

        public ShareListener(Activity activity) {
            this.activity = activity;
        }

        /**
         * Starting a share shows nothing; only the three outcomes toast.
         */
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable t) {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
        }
    }

    public static class CustomShareListener extends ShareListener {
        public CustomShareListener(Activity activity) {
            super(activity);
        }
    }
}
