package com.eltalio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltalio.activity.R;
import com.eltalio.bus.Events;
import com.privetor.data.CarBaseInfo;
import com.eltalio.util.HtmlPrefetcher;
import com.eltalio.util.ImageLoader;
import com.eltalio.util.StringUtil;
import com.privetor.component.GradationScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.MessageFormat;

/**
 * The car's basic information: photo, name, price and facts. The car comes as the "baseInfo"
 * argument (the car detail, whose header fades as this page scrolls) or, with the "LineID"
 * argument (the tabbed detail), from the Events.Event.BASE_CAR_INFO event once it is loaded.
 */
public class BasicInfoFragment extends Fragment {

    private View view;
    private CarBaseInfo carInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carInfo = (CarBaseInfo) requireArguments().getSerializable("baseInfo");
        if (carInfo == null) {
            EventBus.getDefault().register(this);
            // The car may have loaded before this page was made: the event holds the last one.
            CarBaseInfo loaded = (CarBaseInfo) Events.Event.BASE_CAR_INFO.getValue();
            if (loaded != null && loaded.getId().equals(requireArguments().getString("LineID"))) {
                carInfo = loaded;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_car_base_info, container, false);
        if (getActivity() instanceof GradationScrollView.OnScrollChangedListener) {
            ((GradationScrollView) view.findViewById(R.id.scroll))
                    .setOnScrollChangedListener((GradationScrollView.OnScrollChangedListener) getActivity());
        }
        refreshLoginState();
        return view;
    }

    @Subscribe
    public void onEvent(Events.Event event) {
        if (event == Events.Event.BASE_CAR_INFO) {
            carInfo = (CarBaseInfo) event.getValue();
            refreshLoginState();
        } else if (event == Events.Event.NOTIFY_REMIND_BASIC_FRAGMENT) {
            refreshLoginState();
        }
    }

    /** Shows the car again (after a login, or once it is loaded). */
    public void refreshLoginState() {
        if (view == null || carInfo == null) {
            return;
        }
        ImageLoader.load(carInfo.getPic_url(), (ImageView) view.findViewById(R.id.iv_img));
        ((TextView) view.findViewById(R.id.tv_name)).setText(carInfo.getModel_name());
        ((TextView) view.findViewById(R.id.tv_price)).setText(HtmlPrefetcher.formatPrice((float) carInfo.getPrice()) + "万");
        ((TextView) view.findViewById(R.id.tv_info)).setText(MessageFormat.format(
                "上牌时间：{0}\n表显里程：{1}万公里\n所在城市：{2}\n车辆级别：{3}\n车源：{4}", carInfo.getRegister_date(),
                carInfo.getMile_age(), carInfo.getCityName(),
                StringUtil.getLevelName(carInfo.getModelInfo() == null ? null : carInfo.getModelInfo().getLevel()),
                carInfo.getSource_name()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
