/*
 * Fills the top of the car detail from the CarBaseInfo passed in the arguments, and wires it to
 * CarDetailActivity, which it requires as host: the activity gets this view's scroll events and
 * the car's loan offer. The analysis child gets the very same arguments bundle.
 */
package com.privetor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltalio.util.ImageLoader;
import com.privetor.activity.CarDetailActivity;
import com.privetor.activity.CarImageActivity;
import com.privetor.activity.R;
import com.privetor.component.GradationScrollView;
import com.privetor.data.CarBaseInfo;
import com.privetor.util.CarFilterUtils;
import com.privetor.util.NumberUtil;
import com.ralrevel.toc.module.cardetail.CarStateAnalysisFragment;

import java.text.MessageFormat;

/**
 * The body of the car detail: the first photo (a tap opens the gallery), the name, the price and
 * the car's facts. Its scrolling fades the detail's header, and the car's loan offer goes to the
 * detail's loan entry. A car with an analysis shows it below (CarStateAnalysisFragment).
 */
public class CarBaseInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_base_info, container, false);
        CarBaseInfo info = (CarBaseInfo) requireArguments().getSerializable("baseInfo");
        String cityName = requireArguments().getString("cityName");
        // The cast throws ClassCastException under any other host activity.
        CarDetailActivity activity = (CarDetailActivity) requireActivity();
        ((GradationScrollView) view.findViewById(R.id.scroll)).setOnScrollChangedListener(activity);

        ImageView image = view.findViewById(R.id.iv_img);
        ImageLoader.load(info.getPic_url(), image);
        ((TextView) view.findViewById(R.id.tv_count)).setText("共" + info.getPicUrls().length + "张");
        // The gallery opens at index "0", passed as a string, along with the whole info object.
        image.setOnClickListener(v -> startActivity(new Intent(getActivity(), CarImageActivity.class)
                .putExtra("imgIndex", "0").putExtra("baseInfo", info)));
        ((TextView) view.findViewById(R.id.tv_name)).setText(info.getModel_name());
        ((TextView) view.findViewById(R.id.tv_price)).setText(NumberUtil.format((float) info.getPrice()) + "万");
        ((TextView) view.findViewById(R.id.tv_info)).setText(MessageFormat.format(
                "上牌时间：{0}\n表显里程：{1}万公里\n所在城市：{2}\n车辆级别：{3}\n车源：{4}",
                info.getRegister_date(), info.getMile_age(), cityName,
                CarFilterUtils.getLevelName(info.getModelInfo().getLevel()), info.getSource_name()));
        // Passes the car's loan offer on unchanged, null included.
        activity.showLoanEntry(info.getLoan());
        if (info.getCarAnalysis() != null) {
            CarStateAnalysisFragment analysis = new CarStateAnalysisFragment();
            analysis.setArguments(requireArguments());
            // replace in fl_analysis keeps one analysis child there even if this runs again; the
            // child fragment manager ties its lifetime to this fragment.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_analysis, analysis).commit();
        }
        return view;
    }
}
