/*
 * Handles, on the main thread, the messages posted by CarInfoCmpActivity.loadCompareData and turns
 * them into UI. Code 0 shows the network-error view. Code 2 stores the loaded CarCmpInfo in the
 * activity's static compareInfo and queues code 1, and code 1 rebuilds the header columns and the
 * expandable list from that stored value. It works directly on the activity's package-visible
 * views and fields.
 */
package com.eltalio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalio.adapter.CompareAdapter;
import com.eltalio.data.CarCmpInfo;
import com.eltalio.data.SingleCarCmpInfo;
import com.privetor.helper.ContactSellerHelper;
import com.eltalio.util.AnalyticsUtil;
import com.eltalio.util.DimenUtil;
import com.eltalio.util.ImageLoader;
import com.eltalio.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

class CarInfoCmpHandler extends Handler {

    final CarInfoCmpActivity activity;

    CarInfoCmpHandler(CarInfoCmpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // finish nulls compareInfo, so once the activity is finishing case 1 could not read it;
        // every message is dropped from then on.
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 0:
                activity.netHintView.showBadNet();
                break;
            case 1:
                // Reads the result stored by case 2; it needs at least one category, since get(0)
                // is used below.
                List<SingleCarCmpInfo> list = CarInfoCmpActivity.compareInfo.getCarInfos();
                // Old columns are removed first, so a reload after a mode switch or a removal does
                // not append to the previous header.
                activity.headerLayout.removeAllViews();
                final int carCount = list.size();
                for (int i = 0; i < carCount; i++) {
                    SingleCarCmpInfo carInfo = list.get(i);
                    View headView = activity.getLayoutInflater().inflate(R.layout.car_cmp_header, null);
                    // Each column is 132 dp wide and followed by a 1 dp divider, so three cars
                    // take 3 × 133 = 399 dp.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimenUtil.dip2px(activity, 132),
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    headView.setLayoutParams(params);
                    ImageLoader.display(carInfo.getImgUrl(), (ImageView) headView.findViewById(R.id.iv_img));
                    TextView nameTxt = (TextView) headView.findViewById(R.id.tv_name);
                    nameTxt.setText(carInfo.getModelName());
                    TextView phoneTxt = (TextView) headView.findViewById(R.id.tv_phone);
                    // A tap starts a contact lookup through a new ContactSellerHelper, replacing
                    // the activity's previous one, and dials with this car's tel, id, url and
                    // source.
                    phoneTxt.setOnClickListener(v -> {
                        MobclickAgent.onEvent(activity, "click_compare_tel");
                        AnalyticsUtil.getInstance().logPhoneClick("车辆对比结果页");
                        activity.contactHelper = new ContactSellerHelper(activity, new ContactSellerHelper.Callback() {
                            @Override
                            public void onStart() {
                                // The phone text stays unclickable until onSuccess or onFailure,
                                // so a second tap cannot start another lookup meanwhile.
                                headView.findViewById(R.id.tv_phone).setClickable(false);
                                activity.netHintView.showLoading("正在获取联系方式...");
                            }

                            @Override
                            public void onSuccess(String result) {
                                headView.findViewById(R.id.tv_phone).setClickable(true);
                                // A non-empty result is logged with the source, car id and current
                                // user id ("0" when logged out); an empty one only hides the
                                // loading hint.
                                if (StringUtil.isNotEmpty(result)) {
                                    AnalyticsUtil.getInstance().logContactResult("联系成功", carInfo.getSourceName(),
                                            carInfo.getCarID(), result, activity.getCurrentUserId());
                                } else {
                                    activity.netHintView.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onFailure(String result) {
                                headView.findViewById(R.id.tv_phone).setClickable(true);
                                // Same handling as onSuccess, logged as a failure.
                                if (StringUtil.isNotEmpty(result)) {
                                    AnalyticsUtil.getInstance().logContactResult("联系失败", carInfo.getSourceName(),
                                            carInfo.getCarID(), result, activity.getCurrentUserId());
                                } else {
                                    activity.netHintView.setVisibility(View.GONE);
                                }
                            }
                        });
                        activity.contactHelper.dial(carInfo.getTel(), carInfo.getCarID(), carInfo.getUrl(), carInfo.getCarSource());
                    });
                    activity.headerLayout.addView(headView);
                    LinearLayout line = new LinearLayout(activity);
                    line.setBackgroundResource(R.color.line);
                    ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(DimenUtil.dip2px(activity, 1), ViewGroup.LayoutParams.MATCH_PARENT);
                    line.setLayoutParams(lineParams);
                    activity.headerLayout.addView(line);
                    // With two cars the delete icon is hidden, matching RemoveCarListener, which
                    // never goes below two; otherwise the icon removes the car of column i.
                    if (carCount == 2) {
                        headView.findViewById(R.id.iv_del).setVisibility(View.GONE);
                    } else {
                        headView.findViewById(R.id.iv_del).setOnClickListener(activity.new RemoveCarListener(i));
                    }
                }

                // A new adapter each time, so the list reflects the latest compareInfo.
                activity.adapter = new CompareAdapter(activity, CarInfoCmpActivity.compareInfo);
                activity.infoList.setAdapter(activity.adapter);
                // Opens every category. Each expand also calls setSelectedGroup through the
                // activity's expand listener, which is why group 0 is selected again afterwards.
                for (int i = 0; i < CarInfoCmpActivity.compareInfo.getCategoryList().size(); i++) {
                    activity.infoList.expandGroup(i);
                }

                // 显示悬浮的列表分类
                activity.indicatorView.setVisibility(View.VISIBLE);
                // Starts the floating bar on the first category, where setSelectedGroup(0) puts
                // the list.
                activity.categoryText.setText(CarInfoCmpActivity.compareInfo.getCategoryList().get(0));

                // 设置默认选中第一个分类
                activity.infoList.setSelectedGroup(0);
                activity.netHintView.setVisibility(View.GONE);
                break;
            case 2:
                activity.netHintView.setVisibility(View.GONE);
                // msg.obj carries the CarCmpInfo from RestResult.getData. Building the UI is left
                // to case 1, which runs later from the queue.
                CarInfoCmpActivity.compareInfo = (CarCmpInfo) msg.obj;
                sendEmptyMessage(1);
                break;
        }
    }
}
