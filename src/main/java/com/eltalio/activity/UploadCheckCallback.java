/*
 * Turns the reply to the licence-photo upload into screen updates. Both callbacks run on an OkHttp
 * worker thread and switch to the main thread with runOnUiThread before touching views. With code
 * 1 and data, the returned URL goes into the activity's licensePicUrl and is loaded into the photo
 * view. Only a successful image load hides the upload overlay and records lastPhotoVin, which the
 * submit check and the VIN watcher rely on.
 */
package com.eltalio.activity;

import android.util.Log;
import android.view.View;

import com.privetor.data.DefaultInfo;
import com.eltalio.util.ImageLoader;
import com.eltalio.util.JsonUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class UploadCheckCallback implements Callback {
    final MaintenanceQueryActivity activity;

    UploadCheckCallback(MaintenanceQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("MaintenanceQuery", "error");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.tvTip.setText("网络断开了，请检查后重新上传");
                activity.tvTip.setTextColor(0xFFFF2500);
                activity.showToast("网络开小差了，请检查网络！");
                activity.loadingDialog.dismissLoading();
                activity.netHintView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read and parsed on the worker thread before the switch; a null result only
        // closes the loading dialog.
        final DefaultInfo info = JsonUtil.fromJson(response.body().string(), DefaultInfo.class);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.netHintView.setVisibility(View.GONE);
                if (info == null) {
                    activity.loadingDialog.dismissLoading();
                } else if (info.getCode() == 1 && info.getData() != null) {
                    DefaultInfo.DataBean data = info.getData();
                    activity.licensePicUrl = data.getUrl();

                    ImageLoader.displayWithListener(activity.licensePicUrl, activity.ivPhoto, activity.placeholderOptions, new ImageLoader.ImageLoadListener() {
                        @Override
                        public void onLoadSuccess() {
                            activity.loadingDialog.dismissLoading();
                            // Records the VIN, without spaces, that the photo belongs to; typing a
                            // different full VIN later makes the watcher reset the photo.
                            activity.lastPhotoVin = activity.etVin.getText().toString().replace(" ", "");
                            activity.showToast(info.getMsg());
                            activity.llPhoto.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadFailed() {
                            // The overlay stays, so submission asks for the photo again.
                            activity.loadingDialog.dismissLoading();
                            activity.tvTip.setText("行驶证照片加载失败，请重新上传");
                            activity.tvTip.setTextColor(0xFFFF2500);
                        }
                    });
                } else {
                    // Any other code, or code 1 without data, shows the server message in red and
                    // leaves licensePicUrl null, as uploadLicense set it.
                    activity.loadingDialog.dismissLoading();
                    activity.tvTip.setText(info.getMsg());
                    activity.tvTip.setTextColor(0xFFFF2500);
                }
            }
        });


    }
}
