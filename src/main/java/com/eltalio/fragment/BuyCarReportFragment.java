/*
 * Builds the whole report when the view is created, from two serialized arguments, and wires one
 * radio group to the displayed price. The base price comes from reportPrice, applied to the
 * EvalResultInfo that Gson decodes from the info's eval result string. The sell report swaps in
 * its own price and seller type through the two overridable methods. Each condition choice
 * multiplies that base by the matching factor and animates to the result, and the hosting
 * NewAssessResultActivity reads the scroll view through getScrollView.
 */
package com.eltalio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltalio.activity.NewAssessResultActivity;
import com.eltalio.activity.R;
import com.eltalio.data.BaseAssessInfo;
import com.eltalio.data.EvalResultInfo;
import com.eltalio.data.EvalresultBaseInfo;
import com.eltalio.util.StringUtil;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The buy-price report of a valuation (arguments "info" and "assessInfo"): the model, the price for
 * the chosen condition (the price times its factor, counted up by a PriceAnimator), the new-car
 * price, and the local sellers of the series.
 */
public class BuyCarReportFragment extends Fragment implements NewAssessResultActivity.ScrollViewProvider {

    private ScrollView scrollView;

    /** The sellers' page type: "1" the buy report, "2" the sell report. */
    protected String reportType() {
        return "1";
    }

    /**
     * The base price for the report, as a decimal string that onCreateView parses with
     * Double.parseDouble.
     */
    protected String reportPrice(EvalResultInfo result) {
        return result.getDealer_price();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assess_report, container, false);
        scrollView = (ScrollView) view.findViewById(R.id.scroll);
        final EvalresultBaseInfo info = (EvalresultBaseInfo) getArguments().getSerializable("info");
        BaseAssessInfo assessInfo = (BaseAssessInfo) getArguments().getSerializable("assessInfo");
        final double price = Double.parseDouble(reportPrice(new Gson().fromJson(info.getEvalResultStr(), EvalResultInfo.class)));

        ((TextView) view.findViewById(R.id.tv_model)).setText(info.getBrandName() + " " + info.getSeriesName()
                + " " + info.getYear() + "款 " + info.getDischargeStandard());
        // A non-empty new-car price wins. Otherwise a stop_make of "1" gives the discontinued
        // notice, and anything else gives an empty line. A label, when present, is appended in
        // parentheses after any of these.
        String newCar = StringUtil.isNotEmpty(info.getNewCarPrice()) ? "新车价：" + info.getNewCarPrice() + "万"
                : "1".equals(info.getStop_make()) ? "该车型已停产" : "";
        if (info.getNew_car_price_label() != null) {
            newCar += "（" + info.getNew_car_price_label().getTitle() + "，" + info.getNew_car_price_label().getContent() + "）";
        }
        ((TextView) view.findViewById(R.id.tv_new_price)).setText(newCar);

        final NewAssessResultActivity.PriceAnimator animator =
                new NewAssessResultActivity.PriceAnimator((TextView) view.findViewById(R.id.tv_price));
        final DecimalFormat format = new DecimalFormat("0.00");
        RadioGroup conditions = (RadioGroup) view.findViewById(R.id.rg_condition);
        conditions.setOnCheckedChangeListener((group, checkedId) -> {
            // Radio ids map to factors: excellent and normal by their own id, and any other id to
            // the good factor. For a base of 10 and a factor of "0.92", the product 9.2 is
            // formatted as "9.20".
            String factor = checkedId == R.id.rb_excellent ? info.getExcellentFactor()
                    : checkedId == R.id.rb_normal ? info.getNormalFactor() : info.getGoodFactor();
            animator.animateTo(format.format(price * Double.parseDouble(factor)));
        });
        // This is checked after the listener is set, so the first check already animates the
        // default price. A default other than excellent or normal selects good.
        conditions.check("excellent".equals(info.getDefaultFactor()) ? R.id.rb_excellent
                : "normal".equals(info.getDefaultFactor()) ? R.id.rb_normal : R.id.rb_good);

        // type tells the buy report from the sell report, and city and series come from the assess
        // info.
        Map<String, String> params = new HashMap<>();
        params.put("type", reportType());
        params.put("city", assessInfo.getCity());
        params.put("series", assessInfo.getSeries());
        NewAssessResultActivity.loadPromotionSellers(getActivity(), view, params);
        return view;
    }

    /**
     * Null until onCreateView has run.
     */
    @Override
    public ScrollView getScrollView() {
        return scrollView;
    }
}
