/*
 * RecyclerView adapter that binds each order record to a row showing model, VIN, order time, price
 * and payment state. Taps on a row's delete button go to the listener with the row's current
 * position and order id. The adapter keeps the list it was given, so a removal takes two steps by
 * the caller: first drop the record from that list, then call removeAt to animate the row away.
 */
package com.eltalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalio.activity.R;
import com.eltalio.data.CarHistoryRecordBean;

import java.util.List;

/** The rows of an order list: the car, its VIN, the time, the price and state, and a delete button. */
public class CarHistoryOrderAdapter extends RecyclerView.Adapter<CarHistoryOrderAdapter.Holder> {

    /** A row's delete button was tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, String orderId);
    }

    private final Context context;
    private final List<CarHistoryRecordBean> records;
    /**
     * The listener may stay null, in which case delete taps are ignored.
     */
    private OnItemClickListener listener;

    public CarHistoryOrderAdapter(Context context, List<CarHistoryRecordBean> records) {
        this.context = context;
        this.records = records;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Animates the row at position away; the caller removes its record. */
    public void removeAt(int position) {
        // This only notifies the RecyclerView. getItemCount reads the shared list, so the record
        // must already be gone when this runs, or the count and the animation disagree.
        notifyItemRemoved(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_car_history_order, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CarHistoryRecordBean record = records.get(position);
        holder.model.setText(record.getModel_name());
        holder.vin.setText("VIN：" + record.getVin());
        holder.time.setText("下单时间：" + record.getCreate_time());
        holder.price.setText("¥" + record.getPrice());
        // Only a status of "1" reads as paid; any other value, null included, reads as awaiting
        // payment. Calling equals on the literal means a null status does not throw.
        holder.status.setText("1".equals(record.getStatus()) ? "已支付" : "待支付");
        holder.delete.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens, not when the row was bound, so it
                // stays correct after earlier rows are removed. It can be RecyclerView.NO_POSITION
                // while a change is still pending.
                listener.onItemClick(v, holder.getAdapterPosition(), record.getOrder_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView model;
        final TextView vin;
        final TextView time;
        final TextView price;
        final TextView status;
        final TextView delete;

        /**
         * The views are looked up once per inflated row and then reused on every bind.
         */
        Holder(View itemView) {
            super(itemView);
            model = itemView.findViewById(R.id.tv_model);
            vin = itemView.findViewById(R.id.tv_vin);
            time = itemView.findViewById(R.id.tv_time);
            price = itemView.findViewById(R.id.tv_price);
            status = itemView.findViewById(R.id.tv_status);
            delete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
