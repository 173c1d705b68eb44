/*
 * Fills the activity's header image from the banner request. When the response reports success and
 * its list has at least one item, the first item's image is loaded into ivHead with a default
 * drawable as placeholder. A tap on the header then opens that item's example-report page.
 */
package com.eltalio.activity;

import android.view.View;

import com.eltalio.data.JsonArrayInfo;
import com.eltalio.data.MaintenanceTopBannerInfo;
import com.eltalio.http.HttpRequestBuilder;
import com.eltalio.util.ImageLoader;
import com.eltalio.util.StringUtil;

import java.util.ArrayList;

class MaintenanceBannerCallback extends HttpRequestBuilder.HttpCallback<JsonArrayInfo<MaintenanceTopBannerInfo>> {
    final MaintenanceQueryActivity activity;

    MaintenanceBannerCallback(MaintenanceQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonArrayInfo<MaintenanceTopBannerInfo> data) throws Exception {
        showBanner(data);
    }

    public void showBanner(JsonArrayInfo<MaintenanceTopBannerInfo> data) {

        if (HttpRequestBuilder.isSuccess(data)) {
            final ArrayList<MaintenanceTopBannerInfo> info = data.getData();
            // A null or empty list leaves the header as it was, with no click listener attached.
            if (info != null && info.size() > 0) {
                ImageLoader.DisplayOptions options = ImageLoader.ImageOptionsFactory.createOptions(R.drawable.maintenance_banner_moren);
                ImageLoader.display(info.get(0).getImage_url(), activity.ivHead, options);
                activity.ivHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this response's list, so each tap reads the first
                        // item of the reply that set it.
                        StringUtil.openWebPage(info.get(0).getExample_report(), activity, "维修保养样例", false);
                    }
                });
            }
        }

    }
}
