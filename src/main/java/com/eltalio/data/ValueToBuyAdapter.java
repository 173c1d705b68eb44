/*
 * Binds a list of CarListBeanInner records to rows of the value_to_buy_item layout for an Android
 * list. getView inflates a row only when no recycled view is offered. It caches the row's child
 * views in a ViewHolder kept as the view's tag, then fills every field from the record at that
 * position. A row shows or hides its value block and its price-reduction block according to the
 * record's vpr and price_reduce_offset.
 */
package com.eltalio.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalio.activity.R;
import com.eltalio.data.HomeInfo.CarListBean.CarListBeanInner;
import com.eltalio.util.g;
import com.eltalio.util.g.a_2;
import com.eltalio.util.g.a_2.a_3;

import java.text.MessageFormat;
import java.util.List;

public class ValueToBuyAdapter extends BaseAdapter {
  private Context context;
  private List<CarListBeanInner> infos;
  private a_2 displayOptions;

  public ValueToBuyAdapter(Context context, List<CarListBeanInner> infos) {
    this.context = context;
    this.infos = infos;
    // Built once per adapter and handed to every row's g.a call along with pic_url and the row's
    // image view.
    displayOptions = new a_3().b(R.drawable.blank).a(R.drawable.blank).b(true).a(true).a();
  }

  @Override
  public int getCount() {
    // The count follows the list given to the constructor, which is held as passed rather than
    // copied.
    return infos.size();
  }

  @Override
  public CarListBeanInner getItem(int position) {
    return infos.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The row's position serves as its id.
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(context);
    ViewHolder holder;
    CarListBeanInner info = getItem(position);
    // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when a
    // fresh row is inflated.
    if (view == null) {
      view = inflater.inflate(R.layout.value_to_buy_item, null);
      holder = new ViewHolder();
      holder.iv_favorite = (ImageView) view.findViewById(R.id.iv_favorite);
      holder.tv_car = (TextView) view.findViewById(R.id.tv_car);
      holder.tv_vpr = (TextView) view.findViewById(R.id.tv_vpr);
      holder.tv_low = (TextView) view.findViewById(R.id.tv_low);
      holder.tv_info = (TextView) view.findViewById(R.id.tv_info);
      holder.tv_plat = (TextView) view.findViewById(R.id.tv_plat);
      holder.date = (TextView) view.findViewById(R.id.date);
      holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
      holder.ll_value = (LinearLayout) view.findViewById(R.id.ll_value);
      holder.ll_value_back = (LinearLayout) view.findViewById(R.id.ll_value_back);
      holder.line = view.findViewById(R.id.line);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }

    g.a(info.getPic_url(), holder.iv_favorite, displayOptions);
    holder.tv_car.setText(info.getModel_name());
    // A non-null vpr shows the value block with a percent sign appended, so "12" becomes "12%",
    // and a null vpr hides it. In both cases the reduction block and its divider line are hidden
    // only when the offset is exactly "0".
    if (info.getVpr() != null) {
      holder.ll_value.setVisibility(View.VISIBLE);
      holder.tv_vpr.setText(info.getVpr() + "%");
      if ("0".equals(info.getPrice_reduce_offset())) {
        holder.line.setVisibility(View.GONE);
        holder.ll_value_back.setVisibility(View.GONE);
      } else {
        holder.line.setVisibility(View.VISIBLE);
        holder.ll_value_back.setVisibility(View.VISIBLE);
        // substring(1) drops the offset's first character, so "-1.5" is shown as "1.5".
        holder.tv_low.setText(info.getPrice_reduce_offset().substring(1));
      }
    } else {
      holder.ll_value.setVisibility(View.GONE);
      if ("0".equals(info.getPrice_reduce_offset())) {
        holder.line.setVisibility(View.GONE);
        holder.ll_value_back.setVisibility(View.GONE);
      } else {
        holder.line.setVisibility(View.VISIBLE);
        holder.ll_value_back.setVisibility(View.VISIBLE);
        holder.tv_low.setText(info.getPrice_reduce_offset().substring(1));
      }
    }
    // Joins the registration date, the mileage counted in units of ten thousand kilometres, and
    // the city name, separated by slashes.
    holder.tv_info.setText(MessageFormat.format("{0}上牌/{1}万公里/{2}", info.getRegister_date(), info.getMile_age(), info.getCity_name()));
    holder.tv_plat.setText(info.getSource_name());
    holder.date.setText(info.getPost_time());
    // The price is shown in units of ten thousand (万).
    holder.tv_price.setText(info.getPrice() + "万");
    return view;
  }

  /**
   * Holds a row's child views so that rebinding a recycled row needs no further lookups.
   */
  private static class ViewHolder {
    ImageView iv_favorite;
    TextView tv_car;
    TextView tv_vpr;
    TextView tv_low;
    TextView tv_info;
    TextView tv_plat;
    TextView date;
    TextView tv_price;
    LinearLayout ll_value;
    LinearLayout ll_value_back;
    View line;
  }
}
